/*
 * Holds app-wide state as public static fields that every caller shares without synchronization:
 * the current position and movement, a search target, option lists and the route-calculation mode.
 * Its static helpers take the last segment of a URL, test network connectivity and estimate the
 * distance between two coordinates.
 */
package com.calnevan.Location;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.models.Model_calpath_type;
import com.models.Model_location;

import java.util.ArrayList;

public class Tools {
	
	/**
	 * Splits on slashes and returns the last piece, so "a/b/c.png" gives "c.png". Because split
	 * drops trailing empty pieces, "a/b/" gives "b".
	 */
	public static String getFileNameFromUrl(String strUrl) {

		String[] strTemp = strUrl.split("/");
		int count = strTemp.length;

		return strTemp[count - 1];
	}

	public static Model_location model;
	public static double searchLat = 0, searchlng = 0;
	public static String searchName = "";
	public static String ACTION_NAME = "WW";
	
	/**
	 * Returns true only when the active network is available and, for Wi-Fi or mobile, that
	 * network type also reports CONNECTED. Other network types count once they are available. Any
	 * exception leaves the result false.
	 */
	public static boolean getConnectNetState(ConnectivityManager conn) {
		boolean netSataus = false;
		try {
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					NetworkInfo.State state = conn.getNetworkInfo(
							ConnectivityManager.TYPE_WIFI).getState();
					if (NetworkInfo.State.CONNECTED != state) {
						return netSataus;
					}
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					NetworkInfo.State state = conn.getNetworkInfo(
							ConnectivityManager.TYPE_MOBILE).getState();
					if (NetworkInfo.State.CONNECTED != state) {
						return netSataus;
					}
				}
				netSataus = true;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		return netSataus;
	}
	
	static final double PII = 0.017453292519943295769236907685;
	/**
	 * Flat-plane estimate: PII converts degrees to radians, the longitude difference is scaled by
	 * cos(bLat), it is combined with the latitude difference, and the root is multiplied by
	 * 3.6E06/32.287. Two points on one meridian one degree of latitude apart give about 111500.
	 */
	public static float calcDistFromAToB(float aLon, float aLat, float bLon, float bLat) {
		double mLon = (bLon - aLon) * (bLon - aLon) * (Math.cos(bLat * PII) * Math.cos(bLat * PII))
				+ (bLat - aLat) * (bLat - aLat);
		double disOffset = Math.sqrt(mLon) / 32.287 * 3.6E06;
		return (float) disOffset;
	}
	
	/**定位相关变量**/
	public static double lon=0.0,lat = 0.0;
	public static String city = "";
	public static float speed = 0;
	public static int degree = 0;
	public static String address = "";
	
	public static ArrayList<Model_calpath_type> array_calpath_type = new ArrayList<Model_calpath_type>();
	public static ArrayList<String> array_search_distance = new ArrayList<String>();
	public static ArrayList<String> array_gender = new ArrayList<String>();
	
	/**
	 * This forward reference compiles because the name is qualified. The constant is inlined, so
	 * the field starts at 2, not 0.
	 */
	public static int calPathModel = Tools.cal_path_model_high_speed;
	public static String gender = "";
	public static String pincode = "";
	public static final int cal_path_model_tmc = 1;
	public static final int cal_path_model_high_speed = 2;
	public static final int cal_path_model_short_distance = 3;
	
	public static boolean bCal_path = false;
}
