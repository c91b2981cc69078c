// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer that is not rebuilt here: the map's controls.
package com.amap.api.maps;

/**
 * Only stored here; AMap toggles the controls.
 */
public class UiSettings {
	boolean compass, myLocationButton, zoomControls = true, scaleControls;

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControls = enabled;
	}
}
