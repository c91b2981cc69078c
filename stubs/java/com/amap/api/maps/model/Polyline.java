// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer that is not rebuilt here: a line shown on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
	private final PolylineOptions options;

	public Polyline(PolylineOptions options) {
		this.options = options;
	}

	public List<LatLng> getPoints() {
		return options.points;
	}
}
