// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer that is not rebuilt here: a marker on the map, shown as an image view of the MapView; a click on it goes to the map's marker
// listener, and then its info window opens unless the listener took the click.
package com.amap.api.maps.model;

import android.widget.ImageView;

public class Marker {
	/** Called by the map when the marker changes or its info window opens or closes. */
	public interface Host {
		void onMarkerChanged(Marker marker);

		void hideInfoWindow(Marker marker);
	}

	private final Host host;
	private LatLng position;
	private BitmapDescriptor icon;
	private final String title;
	private final String snippet;
	private float rotate;
	boolean infoWindowShown;
	public final ImageView view;

	public Marker(Host host, MarkerOptions options, ImageView view) {
		this.host = host;
		this.view = view;
		position = options.position;
		icon = options.icon;
		title = options.title;
		snippet = options.snippet;
		show();
	}

	private void show() {
		if (icon != null && icon.bitmap != null) {
			view.setImageBitmap(icon.bitmap);
		} else if (icon != null && icon.resId != 0) {
			view.setImageResource(icon.resId);
		}
		view.setRotation(rotate);
		view.setContentDescription(title);
		host.onMarkerChanged(this);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		show();
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		show();
	}

	/**
	 * Does nothing in this stub, unlike the AMap SDK, where it sets which point of the icon sits
	 * at the position.
	 */
	public void setAnchor(float u, float v) {
	}

	public void setRotateAngle(float angle) {
		rotate = angle;
		show();
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void setInfoWindowShown(boolean shown) {
		infoWindowShown = shown;
	}

	public void hideInfoWindow() {
		host.hideInfoWindow(this);
	}
}
