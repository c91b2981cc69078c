/*
 * Collects static helpers and shared state: a timestamp formatter, a lazily created singleton that
 * also sets a vehicle-lock flag, MD5 and hex formatting, Triple-DES encryption used to derive
 * key2, response message codes, request addresses and a flat-plane distance estimate. encrypt
 * stores each cipher it builds in one shared static field, so all callers share it.
 */
package com.calnevan.Tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Tools {

	static final double PII = 0.017453292519943295769236907685;

	static Tools gTools = null;

	public static String lastPalyText = "";

	private static Cipher encryptCipher = null; // 密码对象

	public static String getCurrentTimeByString() {
		Calendar cal = Calendar.getInstance();
		int timeType = cal.get(Calendar.AM_PM); // 获取12小时制 ：0-AM / 1-PM;
		// HOUR runs from 0 to 11, so adding 12 for PM gives a 24-hour value: 3 PM becomes 15, noon
		// becomes 12 and midnight stays 0.
		int hour = timeType == 0 ? cal.get(Calendar.HOUR) : cal
				.get(Calendar.HOUR) + 12;

		// MONTH is zero-based, hence the +1. Every part is zero-padded in the form yyyy-MM-dd
		// HH:mm:ss.
		return String.format("%04d-%02d-%02d %02d:%02d:%02d",
				cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1),
				cal.get(Calendar.DAY_OF_MONTH), hour, cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND));
	}

	public static Tools getInstance() {
		if (gTools == null) {
			gTools = new Tools();
			// Only the first call locks the vehicle and clears pincode. Later calls return the
			// same object and leave the lock as it is.
			lockVehicle();
			gTools.pincode = null;
		}
		return gTools;
	}

	public String pincode = null;

	private static boolean isVehicleLocked;

	// 车辆锁定
	public static void lockVehicle() {
		isVehicleLocked = true;
	}

	// 车辆解锁
	public static void unlockVehicle() {
		isVehicleLocked = false;
	}

	public static boolean isVehicleLocked() {
		return isVehicleLocked;
	}

	/**
	 * md5加密字符串
	 */
	public static String md5HexDigest(String value) {
		String resultString = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// under different charsets.
			md.update(value.getBytes());
			byte[] b = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Each byte is mapped to 0..255 and padded to two hex digits, giving 32 characters
				// in all. Byte -1 becomes "ff" and byte 10 becomes "0a".
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			resultString = buf.toString();
			// Returns only the middle 16 characters, indexes 8 through 23. If MD5 is unavailable,
			// the empty string is returned.
			return resultString.substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return resultString;
	}

	public static String toHexString(int i, int size) {
		String sTmp = "";
		// Zero-pads to size lowercase hex digits, so (10, 4) gives "000a". A negative int prints
		// in its 32-bit two's-complement form, and a value longer than size is not cut.
		sTmp = String.format("%1$0" + size + "x", i);
		return sTmp;
	}

	/**
	 * 初始化加密对象
	 * 
	 * @param mode
	 * @param desKey
	 * @return
	 */
	private static final Cipher initEncryptCipher(int mode, String desKey) {
		Cipher cipher = null;
		try {
			String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";
			// The key is the UTF-8 bytes of desKey. init rejects a length Triple-DES cannot use,
			// and any such failure is caught and returned as a null cipher.
			SecretKey key = new SecretKeySpec(desKey.getBytes("UTF-8"),
					CIPHER_ALGORITHM);
			cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			cipher.init(mode, key); // 初始化
		} catch (Exception e) {
			e.printStackTrace();
			cipher = null;
		}
		return cipher;
	}

	/**
	 * 加密byte[]数据
	 * 
	 * @param source
	 *            待加密的数据源
	 * @param desKey
	 *            密钥
	 * @return
	 */
	public static byte[] encrypt(byte[] source, String desKey) {
		byte[] result = null;
		try {
			// A null cipher makes doFinal throw, which is caught, so encrypt returns null on any
			// failure.
			encryptCipher = initEncryptCipher(Cipher.ENCRYPT_MODE, desKey);
			result = encryptCipher.doFinal(source);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public static final String ALERT_URL = "http://nav.example/index.php?m=admin&c=index&a=statement&version=1";
	public static final String ABOUT_URL = "http://nav.example/index.php?m=admin&c=index&a=about&version=1";
	public static final String ROAD_PIC_URL = "http://nav.example/index.php?m=admin&c=port&a=traffic";
	
	/**key1纯文本字符串**/
	public static String key1 = null;
	public static String key2 = null;
	/**设备ID**/
	public static String device_id = "";

	/**
	 * 生成加密的key2
	 * 
	 * @param desKey
	 *            密钥
	 * @return 密文，16进制字符串
	 * @throws Exception
	 */
	public static String GetKey2(String desKey) throws Exception {
		// key1 is set to fixed plaintext on every call, so only desKey changes the output.
		key1 = "YOUR_KEY1";

		byte[] src = key1.getBytes("UTF-8");
		byte[] cryptograph = encrypt(src, desKey);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cryptograph.length; i++) {
			// Masking with 0xFF turns each signed byte into 0..255 before two-digit hex
			// formatting. The string is twice the ciphertext length, and PKCS5 padding makes that
			// length a multiple of 8. A null result from encrypt reaches the caller here as an
			// exception.
			int v = cryptograph[i] & 0xFF;
			String hv = toHexString(v, 2);
			sb.append(hv);
		}
		return sb.toString();
	}

	static public final int message_reponse_ANTMCUserLogin = 1;
	static public final int message_reponse_ANBoardPic = 2;
	static public final int message_reponse_ANRoadState = 3;
	static public final int message_reponse_ANTMCConfigFile = 4;
	static public final int message_reponse_ANTMCTrafficStatus = 5;
	static public final int message_reponse_GetSmsCode = 6;
	static public final int message_reponse_VerifyPhone = 7;
	static public final int message_reponse_GetDestination = 8;
	static public final int message_reponse_Login = 9;
	static public final int message_reponse_GetAd = 10;
	static public final int message_reponse_SendVerifyMsg = 11;
	static public final int message_reponse_GetOrder = 12;
	static public final int message_reponse_MobileBind = 13;
	
	public static final String ADCODE_SJZ = "130100";

	/**
	 * Flat-plane estimate: the longitude difference is scaled by cos(bLat), combined with the
	 * latitude difference, and the root is multiplied by 3.6E06/32.287. Identical points give 0.
	 */
	public static float calcDistFromAToB(float aLon, float aLat, float bLon,
			float bLat) {
		double mLon = (bLon - aLon)
				* (bLon - aLon)
				* (Math.cos(bLat * PII) * Math.cos(bLat * PII))
				+ (bLat - aLat) * (bLat - aLat);
		double disOffset = Math.sqrt(mLon) / 32.287 * 3.6E06;
		return (float) disOffset;
	}

}
