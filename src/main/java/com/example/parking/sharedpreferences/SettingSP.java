/*
 * Static getters and setters for app settings kept in the private "Setting" preferences file. Each
 * getter opens the file from the given Context and returns the stored value or its default. Every
 * boolean switch defaults to true and the search range defaults to 500, so a fresh install starts
 * with all switches on. Each setter writes one key and commits synchronously, so the next getter
 * sees the change. Keys are fixed strings, so renaming one leaves values saved under the old key
 * unread.
 */
package com.example.parking.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingSP {

	private static final String TAG = "Setting";

	/**
	 * The stored key is spelled homeSearchBotton; correcting the spelling would lose values users
	 * already saved.
	 */
	private static final String HOMESEARCHBOOTON = "homeSearchBotton";
	private static final String AUTOSEARCHPARKING = "autoSearchParking";// 自动搜索车位开关
	private static final String ONLYWIFIUPDATE = "onlyWifiUpdate";// 仅wifi情况下更新
	private static final String DAYNOTIFY = "dayNotify";// 停车提醒
	private static final String LOADOFFLINEMAP = "loadOfflinemap";// 最新离线地图

	private static final String INDOOR = "indoor";// 室内停车场地图
	private static final String OUTDOOR = "outdoor";// 路内停车场地图
	private static final String COMMUNITY = "community";// 以上小区地图自动更新

	private static final String SHOWPARKINGFREESEATCOUNT = "showParkingFreeSeatCount";// 显示空车位
	private static final String SEARCHRANGE = "searchRange";// 搜索范围
	
	private static final String BLUETOOTH = "bluetooth";// 蓝牙开关

	/**
	 * 获取首页搜索车位按钮的显示开关
	 * 
	 * @param ctx
	 * @return homeSearchBotton true:  显示  false:  不显示
	 */
	public static boolean isShowHomeSearchBotton(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// Defaults to true, so the home search button shows until the user turns it off.
		boolean judge = sp.getBoolean(HOMESEARCHBOOTON, true);

		return judge;
	}
	/**
	 * @param ctx
	 * @param isHomeSearchBotton   true:  显示  false:  不显示
	 */
	public static void setShowHomeSearchBotton(Context ctx,
			boolean isHomeSearchBotton) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(HOMESEARCHBOOTON, isHomeSearchBotton);
		editor.commit();
	}

	/**
	 * 获取自动搜索车位开关的状态
	 * 
	 * @param ctx
	 * @return autoSearchParking     true:  打开  false:  关闭
	 */
	public static boolean isAutoSearchParking(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// An unset key reads as on, matching every other switch here.
		boolean judge = sp.getBoolean(AUTOSEARCHPARKING, true);

		return judge;
	}
	public static void setAutoSearchParking(Context ctx,
			boolean isAutoSearchParking) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(AUTOSEARCHPARKING, isAutoSearchParking);
		editor.commit();
	}

	/**
	 * 是否是仅在wifi的情况下下载
	 * 
	 * @param ctx
	 */
	public static boolean isOnlyWifiUpdate(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// Defaults to true, so updates stay limited to wifi until the user allows other networks.
		boolean judge = sp.getBoolean(ONLYWIFIUPDATE, true);

		return judge;
	}
	public static void setOnlyWifiUpdate(Context ctx,
			boolean isOnlyWifiUpdate) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(ONLYWIFIUPDATE, isOnlyWifiUpdate);
		editor.commit();
	}

	
	public static boolean isDayNotify(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// Parking reminders default to on when never set.
		boolean judge = sp.getBoolean(DAYNOTIFY, true);

		return judge;
	}
	public static void setDayNotify(Context ctx,
			boolean isDayNotify) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(DAYNOTIFY, isDayNotify);
		editor.commit();
	}
	
	public static boolean isLoadOfflinemap(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// Defaults to true like the other switches; only an explicit setLoadOfflinemap(false)
		// turns it off.
		boolean judge = sp.getBoolean(LOADOFFLINEMAP, true);

		return judge;
	}
	public static void setLoadOfflinemap(Context ctx,
			boolean isLoadOfflinemap) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(LOADOFFLINEMAP, isLoadOfflinemap);
		editor.commit();
	}
	
	public static boolean isIndoor(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// The indoor, outdoor and community map flags are separate keys; each defaults to true and
		// changes independently of the others.
		boolean judge = sp.getBoolean(INDOOR, true);

		return judge;
	}
	public static void setIndoor(Context ctx,
			boolean isIndoor) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(INDOOR, isIndoor);
		editor.commit();
	}
	
	public static boolean isOutdoor(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		boolean judge = sp.getBoolean(OUTDOOR, true);

		return judge;
	}
	public static void setOutdoor(Context ctx,
			boolean isOutdoor) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(OUTDOOR, isOutdoor);
		editor.commit();
	}
	
	public static boolean isCommunity(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		boolean judge = sp.getBoolean(COMMUNITY, true);

		return judge;
	}
	public static void setCommunity(Context ctx,
			boolean isCommunity) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(COMMUNITY, isCommunity);
		editor.commit();
	}
	
	public static boolean isShowParkingFreeSeatCount(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// Defaults to true, so free-space counts show unless the user disables them.
		boolean judge = sp.getBoolean(SHOWPARKINGFREESEATCOUNT, true);

		return judge;
	}
	public static void setShowParkingFreeSeatCount(Context ctx,
			boolean isShowParkingFreeSeatCount) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putBoolean(SHOWPARKINGFREESEATCOUNT, isShowParkingFreeSeatCount);
		editor.commit();
	}
	
	public static int getSearchRange(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// The range is an int with default 500. No unit is stored with it, so every caller must
		// read and write it in the same unit.
		int judge = sp.getInt(SEARCHRANGE, 500);

		return judge;
	}
	public static void setSearchRange(Context ctx,
			int isSearchRange) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		// Any int is stored as given with no bounds check, so 0 or a negative range is read back
		// unchanged.
		editor.putInt(SEARCHRANGE, isSearchRange);
		editor.commit();
	}
	
	public static boolean isBluetooth(Context ctx) {
		SharedPreferences sp =ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		// The Bluetooth switch also defaults to true when never set.
		boolean judge = sp.getBoolean(BLUETOOTH, true);
		
		return judge;	
	}
	public static void setBluetooth(Context ctx, boolean isOpen) {
		SharedPreferences sp =ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		// isOpen true stores the switch as on, and false as off.
		editor.putBoolean(BLUETOOTH, isOpen);
		editor.commit();
	}
}
