// Stand-in for the AMap offline-map SDK (com.amap.api.maps.offlinemap), which downloads from a server that
// cannot be had here: a city's map package.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
	String city;
	String code;
	long size;
	int state = OfflineMapStatus.CHECKUPDATES;
	int completeCode;

	public String getCity() {
		return city;
	}

	public String getCode() {
		return code;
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
}
