/*
 * Shared application constants: server base addresses, content type codes, user-facing network
 * error messages, text-to-speech command ids and resource paths, offence type tags and a request
 * format string. It also holds a few mutable static strings and geo points that any code can read
 * and overwrite.
 */
package com.tools;

import rsk.TSGeoPoint;

public class AppConstants {

	public static final String SERVER_TEST_URL = "http://203.0.113.10:5001/v1/";
	public static final String BUSINESS_URL = "http://203.0.113.20:9005";

	/**
	 * Type codes are strings, so "1" and "01" never compare equal as strings even though both hold
	 * the number one.
	 */
	public static final String TYPE_PRODUCT = "1";
	public static final String TYPE_PRODUCT_CATEGORY = "2";
	public static final String TYPE_ACTION = "03";
	public static final String TYPE_COURSE = "01";
	public static final String TYPE_MAGZINE = "0";

	public static String net_connect_tip = "当前网络连接失败，请检查网络";
	public static String about_tel = "(+86)" + "10086";

	public static final String register_verify_code = "201407";

	public static String mobileVerify = "";

	public static String show_request_tip = "当前网络连接失败，请检查网络";

	public static final String _COMMAND = "command";
	public static final String TTS_PLAYER_ACTION = "com.landetia.service.TTSPlayer";
	public static final String TTS_PLAYER_FINISH_BROADCAST = "com.landetia.service.TTSPlayer";
	public static final int COMMAND_MOVE_TTS_RES = 1001;
	public static final int COMMAND_TTS_PLAY_START = 1010;
	public static final int COMMAND_TTS_PLAY_STOP = 1011;
	public static final String TTS_RES_DIR = "/data/data/com.example.parking/tts";
	public static final String TTS_RES_FILE_PATH = "/data/data/com.example.parking/tts/Resource.irf";
	public static final String TTS_RES_ZIPNAME = "Resource.irf.zip";

	public static final String OFFENCE_RECORDED = "type1";
	public static final String OFFENCE_MAYBE = "type2";
	public static final String OFFENCE_ATTENTION = "type3";
	
	/**
	 * Takes two strings and two ints, e.g. ("p", "7", 320, 240) gives
	 * cmdtype=boardpic&pincode=p&picid=7&size=320x240.
	 */
	public static final String PROTOCOL_BOARDPIC_REQEUST = "cmdtype=boardpic&pincode="
			+ "%s&picid=%s&size=%dx%d";

	/**
	 * Created empty at class load; every caller shares and mutates these same instances.
	 */
	public static TSGeoPoint other_startPoint = new TSGeoPoint();
	public static TSGeoPoint other_endPoint = new TSGeoPoint();
	public static TSGeoPoint my_endPoint = new TSGeoPoint();
}
