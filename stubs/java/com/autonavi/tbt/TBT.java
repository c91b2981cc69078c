// Stand-in for the AMap navigation engine (com.autonavi.tbt, a native engine not served anywhere): init succeeds; a route
// request gives a straight route from the car's position through the points, with its length and a time at
// 30 km/h, reported through setRouteRequestState(1) on the main thread. After startGPSNavi each GPS position
// updates the remaining distance and time through updateNaviInfo and carLocationChange, with spoken prompts at
// the start and on arrival (arriveWay). The emulator drives the route in steps of one second.
package com.autonavi.tbt;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

public class TBT {
	static final double SPEED = 30 / 3.6; // metres per second
	static final int ARRIVED = 30; // metres

	private IFrameForTBT frame;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private double carLon, carLat;
	private final List<double[]> route = new ArrayList<double[]>();
	private boolean navigating, emulating, arrived;
	private int emulatorSpeed = 60;

	public int init(IFrameForTBT frame, String workPath, String userCode, String userBatch, String deviceId) {
		this.frame = frame;
		return 1;
	}

	static int distance(double lon1, double lat1, double lon2, double lat2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	public void setCarLocation(int type, double lon, double lat) {
		carLon = lon;
		carLat = lat;
	}

	public int requestRoute(int type, int flag, int count, double[] points) {
		route.clear();
		route.add(new double[] { carLon, carLat });
		for (int i = 0; i < count; i++) {
			route.add(new double[] { points[2 * i], points[2 * i + 1] });
		}
		arrived = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				frame.setRouteRequestState(route.size() > 1 ? 1 : 4);
			}
		});
		return 1;
	}

	public int getSegNum() {
		return Math.max(0, route.size() - 1);
	}

	public int getSegLength(int seg) {
		double[] a = route.get(seg), b = route.get(seg + 1);
		return distance(a[0], a[1], b[0], b[1]);
	}

	public int getRouteLength() {
		int length = 0;
		for (int i = 0; i < getSegNum(); i++) {
			length += getSegLength(i);
		}
		return length;
	}

	public double[] getSegCoor(int seg) {
		double[] a = route.get(seg), b = route.get(seg + 1);
		return new double[] { a[0], a[1], b[0], b[1] };
	}

	public NaviGuideItem[] getNaviGuideList() {
		NaviGuideItem[] items = new NaviGuideItem[getSegNum()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new NaviGuideItem();
			items[i].m_Length = getSegLength(i);
			items[i].m_UseTime = (int) (items[i].m_Length / SPEED);
			items[i].m_Name = i == items.length - 1 ? "终点" : "途经点" + (i + 1);
			items[i].m_Longitude = route.get(i + 1)[0];
			items[i].m_Latitude = route.get(i + 1)[1];
		}
		return items;
	}

	public int getSegLocationCodeNum(int seg) {
		return 0;
	}

	public LocationCode getSegLocationCode(int seg, int index) {
		return new LocationCode();
	}

	public RoadStatus getRoadStatus(int code) {
		return new RoadStatus();
	}

	/** Metres from the point to the end, along the rest of the straight route. */
	int remaining(double lon, double lat) {
		if (route.size() < 2) {
			return 0;
		}
		double[] end = route.get(route.size() - 1);
		return distance(lon, lat, end[0], end[1]);
	}

	public int startGPSNavi() {
		navigating = true;
		frame.playNaviSound(1, "开始导航，全程" + getRouteLength() + "米");
		return 1;
	}

	public void setGPSInfo(int type, double lon, double lat, double speed, double course, int year, int month,
			int day, int hour, int minute, int second) {
		carLon = lon;
		carLat = lat;
		if (navigating) {
			guide(lon, lat, (int) course);
		}
	}

	void guide(double lon, double lat, int direction) {
		int left = remaining(lon, lat);
		CarLocation car = new CarLocation();
		car.m_Longitude = lon;
		car.m_Latitude = lat;
		car.m_CarDir = direction;
		frame.carLocationChange(car);
		DGNaviInfo info = new DGNaviInfo();
		info.m_RouteRemainDis = left;
		info.m_RouteRemainTime = (int) (left / SPEED);
		info.m_SegRemainDis = left;
		info.m_SegRemainTime = info.m_RouteRemainTime;
		info.m_Longitude = lon;
		info.m_Latitude = lat;
		info.m_CarDirection = direction;
		info.m_CurRoadName = "";
		info.m_NextRoadName = "终点";
		frame.updateNaviInfo(info);
		if (left <= ARRIVED && !arrived) {
			arrived = true;
			frame.playNaviSound(1, "到达目的地附近，本次导航结束");
			frame.arriveWay(0);
		}
	}

	public void stopNavi() {
		navigating = false;
		emulating = false;
	}

	public void startEmulatorNavi() {
		if (route.size() < 2) {
			return;
		}
		emulating = true;
		navigating = true;
		final double[] start = route.get(0), end = route.get(route.size() - 1);
		final int length = Math.max(1, getRouteLength());
		handler.post(new Runnable() {
			int travelled;

			@Override
			public void run() {
				if (!emulating) {
					return;
				}
				double f = Math.min(1, travelled / (double) length);
				guide(start[0] + (end[0] - start[0]) * f, start[1] + (end[1] - start[1]) * f, 0);
				if (f >= 1) {
					emulating = false;
					frame.endEmulatorNavi();
					return;
				}
				travelled += emulatorSpeed / 3.6;
				handler.postDelayed(this, 1000);
			}
		});
	}

	public void stopEmulatorNavi() {
		emulating = false;
	}

	public void setEmulatorSpeed(int speed) {
		emulatorSpeed = speed;
	}

	public void playTrafficAroundManual(double lon, double lat, int radius) {
		frame.playNaviSound(2, "前方道路畅通");
	}

	/** Hands the reply of a request that the engine asked the app to fetch (IFrameForTBT.requestHttp). */
	public void receiveNetData(int moduleID, int connectID, byte[] data, int length) {
	}

	/** The state of such a request: 1 done, 2 failed. */
	public void setNetRequestState(int moduleID, int connectID, int state) {
	}

	public void openTMC() {
	}

	public void openTrafficRadio() {
	}

	public void closeTrafficRadio() {
	}

	public void openCamera() {
	}

	public void closeCamera() {
	}

	public void destroy() {
		navigating = false;
		emulating = false;
		frame = null;
	}
}
