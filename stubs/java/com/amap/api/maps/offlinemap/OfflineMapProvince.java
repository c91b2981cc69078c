// Stand-in for the AMap offline-map SDK (com.amap.api.maps.offlinemap), which downloads from a server that
// cannot be had here: a province's map package and its cities.
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {
	String provinceName;
	long size;
	int state = OfflineMapStatus.CHECKUPDATES;
	int completeCode;
	final ArrayList<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();

	public String getProvinceName() {
		return provinceName;
	}

	public long getSize() {
		return size;
	}

	public int getState() {
		return state;
	}

	public int getcompleteCode() {
		return completeCode;
	}

	public ArrayList<OfflineMapCity> getCityList() {
		return cities;
	}
}
