// Stand-in for the AMap search SDK (com.amap.api.services), whose server cannot be had here: a reverse-geocoding request.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	final LatLonPoint point;
	final float radius;
	final String type;

	public RegeocodeQuery(LatLonPoint point, float radius, String type) {
		this.point = point;
		this.radius = radius;
		this.type = type;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}
