// Stand-in for the AMap location SDK (com.amap.api.location): the device location comes from Android's
// LocationManager.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
