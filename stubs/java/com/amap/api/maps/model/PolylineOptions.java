// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer that is not rebuilt here: a line on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	int color;
	float width;

	public PolylineOptions addAll(Iterable<LatLng> list) {
		for (LatLng p : list) {
			points.add(p);
		}
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
