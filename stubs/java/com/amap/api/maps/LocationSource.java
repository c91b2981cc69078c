// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer that is not rebuilt here: where the map gets the user's location from.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
