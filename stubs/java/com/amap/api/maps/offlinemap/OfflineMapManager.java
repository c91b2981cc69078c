// Stand-in for the AMap offline-map SDK (com.amap.api.maps.offlinemap), which downloads from a server that
// cannot be had here: the provinces and cities come from offlinemap.json beside this file; a download
// reports its progress and its end through the listener on the main thread and then shows as downloaded; remove
// takes a package away. The state lasts as long as the process.
package com.amap.api.maps.offlinemap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OfflineMapManager {
	public interface OfflineMapDownloadListener {
		void onDownload(int status, int completeCode, String name);
	}

	private static ArrayList<OfflineMapProvince> provinces;
	private final OfflineMapDownloadListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
		this.listener = listener;
		load();
	}

	private static synchronized void load() {
		if (provinces != null) {
			return;
		}
		provinces = new ArrayList<OfflineMapProvince>();
		try {
			InputStream in = OfflineMapManager.class.getResourceAsStream("offlinemap.json");
			JSONArray a = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < a.length(); i++) {
				JSONObject p = a.getJSONObject(i);
				OfflineMapProvince province = new OfflineMapProvince();
				province.provinceName = p.getString("province");
				province.size = p.getLong("size");
				JSONArray cities = p.getJSONArray("cities");
				for (int j = 0; j < cities.length(); j++) {
					OfflineMapCity city = new OfflineMapCity();
					city.city = cities.getJSONObject(j).getString("city");
					city.code = cities.getJSONObject(j).getString("code");
					city.size = cities.getJSONObject(j).getLong("size");
					province.cities.add(city);
				}
				provinces.add(province);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
		return provinces;
	}

	public ArrayList<OfflineMapCity> getOfflineMapCityList() {
		ArrayList<OfflineMapCity> l = new ArrayList<OfflineMapCity>();
		for (OfflineMapProvince p : provinces) {
			l.addAll(p.cities);
		}
		return l;
	}

	public ArrayList<OfflineMapProvince> getDownloadOfflineMapProvinceList() {
		ArrayList<OfflineMapProvince> l = new ArrayList<OfflineMapProvince>();
		for (OfflineMapProvince p : provinces) {
			if (p.state == OfflineMapStatus.SUCCESS) {
				l.add(p);
			}
		}
		return l;
	}

	public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
		ArrayList<OfflineMapCity> l = new ArrayList<OfflineMapCity>();
		for (OfflineMapCity c : getOfflineMapCityList()) {
			if (c.state == OfflineMapStatus.SUCCESS) {
				l.add(c);
			}
		}
		return l;
	}

	public void downloadByCityName(final String name) {
		for (final OfflineMapCity c : getOfflineMapCityList()) {
			if (c.city.equals(name)) {
				c.state = OfflineMapStatus.LOADING;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Both progress reports (a fixed 50 and then 100) and the switch to
						// SUCCESS happen in this one posted task, with nothing fetched. The AMap
						// SDK instead downloads the package over the network and reports progress
						// as the data arrives. The province download below skips the 50 report and
						// reports success only.
						c.completeCode = 50;
						listener.onDownload(OfflineMapStatus.LOADING, 50, name);
						c.completeCode = 100;
						c.state = OfflineMapStatus.SUCCESS;
						listener.onDownload(OfflineMapStatus.SUCCESS, 100, name);
					}
				});
			}
		}
	}

	public void downloadByProvinceName(final String name) {
		for (final OfflineMapProvince p : provinces) {
			if (p.provinceName.equals(name)) {
				p.state = OfflineMapStatus.LOADING;
				handler.post(new Runnable() {
					@Override
					public void run() {
						p.completeCode = 100;
						p.state = OfflineMapStatus.SUCCESS;
						for (OfflineMapCity c : p.cities) {
							c.completeCode = 100;
							c.state = OfflineMapStatus.SUCCESS;
						}
						listener.onDownload(OfflineMapStatus.SUCCESS, 100, name);
					}
				});
			}
		}
	}

	public void remove(String name) {
		for (OfflineMapProvince p : provinces) {
			if (p.provinceName.equals(name)) {
				p.state = OfflineMapStatus.CHECKUPDATES;
				for (OfflineMapCity c : p.cities) {
					c.state = OfflineMapStatus.CHECKUPDATES;
				}
			}
			for (OfflineMapCity c : p.cities) {
				if (c.city.equals(name)) {
					c.state = OfflineMapStatus.CHECKUPDATES;
					p.state = OfflineMapStatus.CHECKUPDATES;
				}
			}
		}
	}
}
