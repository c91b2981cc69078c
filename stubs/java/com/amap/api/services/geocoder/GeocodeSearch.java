// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here: reverse geocoding gives the
// address of the nearest place of the list, answered on the main thread with code 0.
package com.amap.api.services.geocoder;

import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	public static final String GPS = "gps";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		// The query's radius and coordinate type are not read here, unlike AMap, which searches
		// within that radius and takes the point in that coordinate system.
		JSONObject p = Places.nearest(query.point.getLatitude(), query.point.getLongitude());
		final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(p.optString("province")
				+ (p.optString("city").equals(p.optString("province")) ? "" : p.optString("city"))
				+ p.optString("address"), p.optString("city"), p.optString("province")));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRegeocodeSearched(result, 0);
			}
		});
	}
}
