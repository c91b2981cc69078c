/*
 * Static helpers around one lazily created Tools instance, which locks the shared vehicle flag on
 * first creation. They also give a 24-hour timestamp, a shortened MD5 hex digest, DESede
 * encryption whose output GetKey2 turns into hex, a flat distance between two lon/lat points, and
 * the last segment of a URL. The message_reponse ids are distinct ints from 1 to 13.
 */
package com.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Tools {



	public static final int message_reponse_ANTMCUserLogin = 1;
	public static final int message_reponse_ANBoardPic = 2;
	public static final int message_reponse_ANRoadState = 3;
	public static final int message_reponse_ANTMCConfigFile = 4;
	public static final int message_reponse_ANTMCTrafficStatus = 5;
	public static final int message_reponse_GetSmsCode = 6;
	public static final int message_reponse_VerifyPhone = 7;
	public static final int message_reponse_GetDestination = 8;
	public static final int message_reponse_Login = 9;
	public static final int message_reponse_GetAd = 10;
	public static final int message_reponse_SendVerifyMsg = 11;
	public static final int message_reponse_GetOrder = 12;
	public static final int message_reponse_MobileBind = 13;

	public static final String ALERT_URL = "http://app.example/index.php?m=admin&c=index&a=statement&version=1";

	public static final String ABOUT_URL = "http://app.example/index.php?m=admin&c=index&a=about&version=1";
	public static final String ROAD_PIC_URL = "http://app.example/index.php?m=admin&c=port&a=traffic";
	public static final String ADCODE_SJZ = "130100";

	private static boolean isVehicleLocked;

	public String pincode;
	static final double PII = Math.PI / 180;

	public static String lastPalyText = "";

	static Tools gTools = null;

	private static Cipher encryptCipher = null;

	public static String key1 = null;

	public static String key2 = null;

	public static String device_id = "";

	/**
	 * Only the first call creates the instance and runs lockVehicle, so the flag becomes true then
	 * even if unlockVehicle ran earlier; later calls return the same object without relocking.
	 */
	public static Tools getInstance() {
		if (gTools == null) {

			gTools = new Tools();
			Tools.lockVehicle();
			gTools.pincode = null;
		}
		return gTools;
	}

	public static String getCurrentTimeByString() {
		String CurrentTimeString = "";
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// HOUR runs from 0 to 11, so PM adds 12: 3 PM gives 3 + 12 = 15, and midnight stays 00.
		int timeFlag = calendar.get(Calendar.AM_PM);
		if (timeFlag != 0)
			hour = hour + 12;

		CurrentTimeString = String.format("%04d-%02d-%02d %02d:%02d:%02d",
				year, month, day, hour, minute, second);

		return CurrentTimeString;
	}

	public static void lockVehicle() {
		isVehicleLocked = true;
	}

	public static void unlockVehicle() {
		isVehicleLocked = false;
	}

	public static boolean isVehicleLocked() {
		return isVehicleLocked;
	}

	public static String md5HexDigest(String password) {

		String resultString = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(password.getBytes());
			byte[] b = md.digest();

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed; adding 256 maps -1 to 255 ("ff"), and values under 16 get
				// a leading zero (10 becomes "0a"), so each byte yields exactly two hex chars.
				int i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			resultString = buf.toString();
			// The 16-byte digest gives 32 hex chars, and chars 8 to 23 are kept, for a 16-char
			// result. On NoSuchAlgorithmException the empty string is returned.
			resultString = resultString.substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return resultString;
	}

	private static final Cipher initEncryptCipher(int MODE, String des) {
		Cipher retCipher = null;
		try {
			String Algorithm = "DESede/ECB/PKCS5Padding";

			// The key is the UTF-8 bytes of des; if DESede rejects that key, init throws, and any
			// failure here returns null.
			SecretKey key = new SecretKeySpec(des.getBytes("UTF-8"), Algorithm);

			retCipher = Cipher.getInstance(Algorithm);

			retCipher.init(MODE, key);
		} catch (Exception e) {

			e.printStackTrace();
			retCipher = null;
		}

		return retCipher;
	}

	public static byte[] encrypt(byte[] src, String des) {
		byte[] retByte = null;
		try {
			// The cipher is rebuilt from des on every call and stored in the shared static field.
			// Any failure, including a null cipher from initEncryptCipher, is caught, and null is
			// returned.
			encryptCipher = initEncryptCipher(Cipher.ENCRYPT_MODE, des);
			retByte = encryptCipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retByte;

	}

	public static String toHexString(int value, int len) {
		// Zero-pads to len hex digits, e.g. value 10 with len 2 gives "0a".
		return String.format("%1$0" + len + "x", value);

	}

	// Hex string of key1 encrypted with the given key
	public static String GetKey2(String des) throws Exception {
		key1 = "KEY1_PLACEHOLDER";
		byte[] enck1 = encrypt(key1.getBytes("UTF-8"), des);
		int tmp = 0;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < enck1.length; i++) {
			// Masking with 0xFF maps each signed byte to 0-255, so every byte gives exactly two
			// digits; PKCS5 padding makes the ciphertext a multiple of 8 bytes.
			tmp = enck1[i] & 0x00FF;
			builder.append(toHexString(tmp, 2));

		}

		return builder.toString();
	}

	public static float calcDistFromAToB(float lonA, float latA, float lonB,
			float latB) {
		float distance = 0;
		// The longitude difference is scaled by the cosine of B's latitude only, and the degree
		// distance is multiplied by 3600*1000/32.287: two equator points one degree apart give
		// about 111,500.
		double cosLat = Math.cos(latB * PII);
		distance = (float) (Math
				.sqrt(((lonB - lonA) * (lonB - lonA))
						* (cosLat * cosLat)
						+ (latB - latA) * (latB - latA))
				/ 32.287 * (3600 * 1000));
		return distance;
	}

	public static String getFileNameFromUrl(String url) {
		// split drops trailing empty strings, so "a/b/" gives "b" rather than an empty name.
		String[] _strTemp = url.split("/");
		int _count = _strTemp.length;
		return _strTemp[_count - 1];
	}

}
