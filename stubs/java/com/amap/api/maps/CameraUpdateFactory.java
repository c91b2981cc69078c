// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer that is not rebuilt here: makes camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
	public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
		return new CameraUpdate(from -> new CameraPosition(target, zoom, from.tilt, from.bearing));
	}

	public static CameraUpdate changeLatLng(final LatLng target) {
		return new CameraUpdate(from -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
	}

	/**
	 * Ignores padding and keeps the zoom here; the AMap SDK zooms so the bounds fit.
	 */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
		return new CameraUpdate(from -> new CameraPosition(new LatLng(
				(bounds.southwest.latitude + bounds.northeast.latitude) / 2,
				(bounds.southwest.longitude + bounds.northeast.longitude) / 2), from.zoom, from.tilt, from.bearing));
	}

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate(from -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
	}
}
