// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer that is not rebuilt here: keeps the
// markers, lines, camera and listeners. Markers are image views of the MapView; a click on one goes to the
// marker listener and then opens its info window from the InfoWindowAdapter. Each camera move fires the
// camera-change listener; a click on the map fires the map-click listener with the camera target.
package com.amap.api.maps;

import java.util.ArrayList;
import java.util.List;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

public class AMap implements Marker.Host {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener cameraListener;
	private OnMarkerClickListener markerListener;
	private LocationSource locationSource;
	private Location myLocation;
	private View infoWindow;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		ImageView view = new ImageView(mapView.getContext());
		mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		final Marker marker = new Marker(this, options, view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerListener == null || !markerListener.onMarkerClick(marker)) {
					showInfoWindow(marker);
				}
			}
		});
		markers.add(marker);
		return marker;
	}

	void showInfoWindow(Marker marker) {
		if (infoWindowAdapter == null) {
			return;
		}
		hideInfoWindow(marker);
		View w = infoWindowAdapter.getInfoWindow(marker);
		if (w == null) {
			w = infoWindowAdapter.getInfoContents(marker);
		}
		if (w != null) {
			infoWindow = w;
			mapView.addView(w);
			marker.setInfoWindowShown(true);
		}
	}

	@Override
	public void hideInfoWindow(Marker marker) {
		if (infoWindow != null) {
			mapView.removeView(infoWindow);
			infoWindow = null;
		}
		marker.setInfoWindowShown(false);
	}

	@Override
	public void onMarkerChanged(Marker marker) {
	}

	/**
	 * Returns every marker added, without the AMap SDK's check of which lie on screen.
	 */
	public List<Marker> getMapScreenMarkers() {
		return markers;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(options);
		polylines.add(line);
		return line;
	}

	public void clear() {
		for (Marker m : markers) {
			mapView.removeView(m.view);
		}
		if (infoWindow != null) {
			mapView.removeView(infoWindow);
			infoWindow = null;
		}
		markers.clear();
		polylines.clear();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.move.apply(camera);
		if (cameraListener != null) {
			cameraListener.onCameraChange(camera);
			cameraListener.onCameraChangeFinish(camera);
		}
	}

	/**
	 * Moves at once in this stub, with both camera callbacks fired before it returns; the AMap SDK
	 * animates the move.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled && locationSource != null) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
				}
			});
		} else if (!enabled && locationSource != null) {
			locationSource.deactivate();
		}
	}

	public Location getMyLocation() {
		return myLocation;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	/**
	 * The listener gets the camera target here, not the tapped point the AMap SDK reports.
	 */
	public void setOnMapClickListener(final OnMapClickListener listener) {
		mapView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMapClick(camera.target);
			}
		});
	}

	public void setOnMapTouchListener(final OnMapTouchListener listener) {
		mapView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listener.onTouch(event);
				return false;
			}
		});
	}

	public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onMapLoaded();
			}
		});
	}
}
