/*
 * Gathers shared constants and two helpers. MapActivity_mode and MapActivity_mode_type are
 * process-wide static flags that take values from two separate sets: 1 to 5 for the entry mode and
 * 0 to 3 for the style. copyBigDataBase joins asset parts into one file on the device.
 * distanceBetween measures meters between two map points using the platform Location class.
 */
package com.calnevan.Tools;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.model.LatLng;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("unused")
public class CommonUtil {

	private Context myContext;

	String DB_PATH = "/data/data/";
	String DB_NAME = "com.example.parking/tts/Resource.irf";
	private static String ASSETS_NAME = "Resource.irf";
	/**
	 * Suffixes run from here to ASSETS_SUFFIX_END inclusive, so three parts, Resource.irf.101
	 * through .103, are read.
	 */
	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 103;

	public static final int result_Activity_Start = 0x1;
	public static final int result_MapActivity = 0x2;

	/** 进入MapActivity的标志 */
	public static int MapActivity_mode = CommonUtil.mode_main_menu;

	/** 设置Activity的样式标志 */
	public static int MapActivity_mode_type = CommonUtil.mode_type_default;

	/** 进入MapActivity的标志 */
	/** 主菜单模式 */
	public static final int mode_main_menu = 1;
	/** 带地图导航模式 */
	public static final int mode_guide_map_mode = 2;
	/** 不带地图导航模式 */
	public static final int mode_guide_no_map_mode = 3;
	/** POI地图模式 */
	public static final int mode_map_mode = 4;
	/** 收藏点地图模式 */
	public static final int mode_poi_map_mode = 5;

	/** 设置Activity的样式标志 */
	/** 默认 */
	public static final int mode_type_default = 0x0;
	/** 导航启动 */
	public static final int mode_type_navi = 0x1;
	/** 停止导航 */
	public static final int mode_type_stop_navi = 0x2;
	/** 导航中途终点模式 */
	public static final int mode_type_destination_navi = 0x3;

	/**
	 * 
	 * copyBigDataBase()将assets中分割存放的各部分文件依次拼接，复制到手机上。<br/>
	 */
	private void copyBigDataBase() throws IOException {
		myContext.getApplicationContext().isRestricted();
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Each part is appended after the previous one into the single output stream, so the file
		// equals the parts laid end to end in ascending suffix order.
		for (int i = ASSETS_SUFFIX_BEGIN; i <= ASSETS_SUFFIX_END; i++)// 连接各partial文件
		{
			InputStream myInput = myContext.getAssets().open(
					ASSETS_NAME + "." + i);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop. Each chunk is written with
			// its actual length, so a short final read adds no stale bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myInput.close();
		}
		myOutput.close();
	}
	
	/**
	 * 计算两经纬度之间的距离
	 * 
	 * @param geoPoint1
	 * @param geoPoint2
	 * @return 距离值（米）
	 */
	public static float distanceBetween(LatLng geoPoint1, LatLng geoPoint2) {
		// The Location objects exist only to reach distanceTo, which returns meters as a float. It
		// uses just the coordinates set here.
		Location location1 = new Location("gps");
		location1.setLatitude(geoPoint1.latitude);
		location1.setLongitude(geoPoint1.longitude);
		Location location2 = new Location("gps");
		location2.setLatitude(geoPoint2.latitude);
		location2.setLongitude(geoPoint2.longitude);
		return location1.distanceTo(location2);
	}

}
