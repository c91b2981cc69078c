// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here: the place list
// (places.json beside this file) that search, input tips, reverse geocoding and the location stand-in answer from.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class Places {
	private static List<JSONObject> all;

	public static synchronized List<JSONObject> all() {
		if (all == null) {
			all = new ArrayList<JSONObject>();
			try {
				JSONArray a = new JSONArray(new Scanner(Places.class.getResourceAsStream("places.json"), "UTF-8")
						.useDelimiter("\\A").next());
				for (int i = 0; i < a.length(); i++) {
					all.add(a.getJSONObject(i));
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return all;
	}

	/** True when the city is empty or names the place's city, by name or by city code. */
	public static boolean inCity(JSONObject place, String city) {
		return city == null || city.length() == 0 || city.equals(place.optString("citycode"))
				|| place.optString("city").startsWith(city);
	}

	/** The place nearest to the point. */
	public static JSONObject nearest(double lat, double lng) {
		JSONObject best = null;
		double bestD = Double.MAX_VALUE;
		for (JSONObject p : all()) {
			double dLat = p.optDouble("lat") - lat;
			double dLng = (p.optDouble("lng") - lng) * Math.cos(Math.toRadians(lat));
			double d = dLat * dLat + dLng * dLng;
			if (d < bestD) {
				bestD = d;
				best = p;
			}
		}
		return best;
	}

	public static PoiItem item(JSONObject p) {
		return new PoiItem(p.optString("name"), new LatLonPoint(p.optDouble("lat"), p.optDouble("lng")),
				p.optString("name"), p.optString("address"));
	}
}
