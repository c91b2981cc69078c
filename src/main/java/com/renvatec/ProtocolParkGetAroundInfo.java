/*
 * Looks up parking lots around a coordinate and returns them as ModelPark objects with an id, name
 * and distance. setData stores the longitude, latitude, type and radius that packageProtocol later
 * sends; no user id is included. parseProtocol calls the delegate exactly once, passing the status
 * together with the list on success.
 */
package com.renvatec;

import com.models.ModelPark;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 周边车场
 */
public class ProtocolParkGetAroundInfo extends ProtocolBase{

	static final String CMD = "parkGetAroundInfo.do";

	ProtocolParkGetAroundInfoDelegate delegate;

	public ProtocolParkGetAroundInfo setDelegage(ProtocolParkGetAroundInfoDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	public interface ProtocolParkGetAroundInfoDelegate {
		public void parkGetAroundInfoSuccess(int status, ArrayList<ModelPark> searchParksList);
		public void parkGetAroundInfoFailed(String errorMsg);
	}

	/**
	 * If setData is never called, these go out as 0 and null.
	 */
	double lng;
	double lat;
	String type;
	long search_radius;
	
	public ProtocolParkGetAroundInfo() {
		
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:8000/" + ProtocolParkGetAroundInfo.CMD;
	}

	/**
	 * Argument order is longitude first, then latitude.
	 */
	public void setData(double lng, double lat, String type, long search_radius){
		this.lng = lng;
		this.lat = lat;
		this.type = type;
		this.search_radius = search_radius;
	}

	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("lng", lng);
			_joRequest.put("lat", lat);
			_joRequest.put("type", type);
			_joRequest.put("search_radius", search_radius);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	public boolean parseProtocol(String strResponse) {
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);

			try {
				JSONObject _joVerson = new JSONObject(_jtParser);
				int status = _joVerson.getInt("status");

				if (status == 0) {
					JSONArray jaParks = _joVerson.getJSONArray("dataList");
					ArrayList<ModelPark> arraylist = new ArrayList<>();
					for (int i = 0; i < jaParks.length(); i++) {
						JSONObject joPark = jaParks.getJSONObject(i);
						ModelPark park =  new ModelPark();
						park.setParkId(joPark.getInt("park_id"));
						park.setName(joPark.getString("park_name"));
						// The distance is read from the key distinct; if any entry lacks it, no
						// list is delivered.
						park.setDistance(joPark.getInt("distinct"));
						arraylist.add(park);
					}

					// The status passed here is always 0, because this branch runs only when it
					// is.
					delegate.parkGetAroundInfoSuccess(status, arraylist);
				} else {
					// The server's msg is passed through; if msg is missing, the catch reports the
					// network-error message.
					String error = _joVerson.getString("msg");
					delegate.parkGetAroundInfoFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.parkGetAroundInfoFailed("网络异常，请重试！");
			}
		} else {
			delegate.parkGetAroundInfoFailed("网络异常，请重试！");
		}

		return false;
	}
}
