// Stand-in for the AMap location SDK (com.amap.api.location): the device location comes from Android's
// LocationManager; the city, province and address are those of the nearest place of the search stand-in's list.
package com.amap.api.location;

import org.json.JSONObject;

import android.location.Location;

import com.amap.api.services.core.Places;

public class AMapLocation extends Location {
	private final String city;
	private final String province;
	private final String address;

	public AMapLocation(Location location) {
		super(location);
		JSONObject p = Places.nearest(location.getLatitude(), location.getLongitude());
		city = p.optString("city");
		province = p.optString("province");
		address = p.optString("address");
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getAddress() {
		return address;
	}
}
