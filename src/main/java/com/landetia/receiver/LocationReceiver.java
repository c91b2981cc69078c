/*
 * Turns location broadcasts into Model_location objects and forwards them to the
 * Interface_location given to the constructor. The intent action picks the path: the position
 * action copies coordinates, bearing, speed and time, and the address action copies only the
 * address. Any other action is ignored. Each broadcast gets a fresh model, so an address update
 * leaves its coordinates, bearing and speed at zero.
 */
package com.landetia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landetia.model.Model_location;
import com.tools.MyLog;

public class LocationReceiver extends BroadcastReceiver{
	private Interface_location interface_location;
	public static final String msg_action_location_position="msg_action_location_position";
	public static final String msg_action_location_address="msg_action_location_address";

	public LocationReceiver(Interface_location interface_location) {
		super();
		this.interface_location = interface_location;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		MyLog.d("LocationReceiver","LocationReceiver.onReceive()...");
		
		
		String action = data.getAction();
		MyLog.d("LocationReceiver", "action="+action);
		
		if(action.equals(msg_action_location_position)){
			// A missing extra falls back to 0. For example, a broadcast without lat yields lat 0.0
			// rather than an error.
			double lon = data.getDoubleExtra("lon", 0);
			double lat = data.getDoubleExtra("lat", 0);
			int bearing = data.getIntExtra("bearing", 0);
			int speed = data.getIntExtra("speed", 0);
			String time=data.getStringExtra("time");
			
			Model_location model=new Model_location();
			model.lon=lon;
			model.lat=lat;
			model.bearing=bearing;
			model.speed=speed;
			model.time=time;
			
			interface_location.refreshLocation_position(model);
		}
		else if(action.equals(msg_action_location_address)){
			String address=data.getStringExtra("address");
			
			Model_location model=new Model_location();
			model.address=address;

			interface_location.refreshLocation_address(model);
		}


	}

}
