/*
 * Static helpers that store a parked car's location (park name, floor and spot number) and a
 * picture counter in the private "SearchCar" preferences file. Each call opens the file from the
 * given Context and writes with a synchronous commit, so the next read sees the value. isSave
 * reports whether all three location strings pass the ValidateUtil check. clear wipes every key,
 * the counter included.
 */
package com.example.parking.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.parking.util.ValidateUtil;

public class SearchCarSP {

	private static final String TAG = "SearchCar";
	
	private static final String PARKNAME = "parkName";
	private static final String PARKFLOOR = "parkFloor";
	private static final String PARKNUMBER = "parkNumber";
	private static final String PARKPICNUM = "parkPicNum";
	
	public static void setParkName(Context ctx, String parkName) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putString(PARKNAME, parkName);
		editor.commit();
	}
	
	public static String getParkname(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		// This returns null until a name has been stored; the floor and number getters behave the
		// same way.
		String parkName = sp.getString(PARKNAME, null);

		return parkName;
	}
	
	
	/**
	 * Increments the stored counter, treating an absent key as 0. For example, a stored 3 becomes
	 * 4, and an absent key becomes 1.
	 */
	public static void addParkPicNum(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		int parkPicNum = sp.getInt(PARKPICNUM, 0);
		System.out.println("=====addParkPicNum.parkPicNum======");
		System.out.println(parkPicNum);
		// An absent key and a stored 0 both read as 0 and become 1, which is the same result the
		// else branch would give.
		if (0 == parkPicNum) {
			
			editor.putInt(PARKPICNUM, 1);
		} else {
			parkPicNum += 1;
			editor.putInt(PARKPICNUM, parkPicNum);
		}
		editor.commit();
	}
	
	public static int getParkPicNum(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		int parkPicNum = sp.getInt(PARKPICNUM, 0);
		System.out.println("=====getParkPicNum.parkPicNum======");
		System.out.println(parkPicNum);

		return parkPicNum;
	}
	
	public static void setParkFloor(Context ctx, String parkFloor) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putString(PARKFLOOR, parkFloor);
		editor.commit();
	}
	
	public static String getParkfloor(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		String parkFloor = sp.getString(PARKFLOOR, null);

		return parkFloor;
	}
	
	public static void setParkNumber(Context ctx, String parkNumber) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putString(PARKNUMBER, parkNumber);
		editor.commit();
	}
	
	public static String getParknumber(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		String parkNumber = sp.getString(PARKNUMBER, null);

		return parkNumber;
	}
	
	/**
	 * All three location fields are written in one commit, so a reader sees either the old set or
	 * the new one.
	 */
	public static void saveAll(Context ctx, String parkName, String parkFloor, 
			String parkNumber) {

		SharedPreferences sp = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PARKNAME, parkName);
		editor.putString(PARKFLOOR, parkFloor);
		editor.putString(PARKNUMBER, parkNumber);
		editor.commit();
	}
	
	public static boolean isSave(Context ctx) {
		boolean out = false;
		SharedPreferences sp = ctx.getSharedPreferences(TAG,
				Context.MODE_PRIVATE);
		String parkName = sp.getString(PARKNAME, null);
		
		// Each later field is read only after the previous one passes ValidateUtil.StrisNull. The
		// first field that fails leaves out as false.
		if (!ValidateUtil.StrisNull(parkName)) {
			String parkFloor = sp.getString(PARKFLOOR, null);
			if (!ValidateUtil.StrisNull(parkFloor)) {
				
				String parkNumber = sp.getString(PARKNUMBER, null);
				if (!ValidateUtil.StrisNull(parkNumber)) {
					out = true;
				}
			}
		}
		
		return out;
	}
	
	public static void clear(Context ctx) {

		SharedPreferences sp = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// This removes every key in the file, including the picture counter, not only the location
		// fields.
		editor.clear().commit();
	}
}
