// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer that is not rebuilt here: how a marker is made.
package com.amap.api.maps.model;

public class MarkerOptions {
	LatLng position;
	float anchorU = 0.5f, anchorV = 1f;
	BitmapDescriptor icon;
	String title;
	String snippet;
	boolean draggable, perspective;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		this.perspective = perspective;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
