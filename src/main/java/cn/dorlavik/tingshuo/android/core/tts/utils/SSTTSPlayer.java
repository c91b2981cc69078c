/*
 * Wraps play and stop requests into startService intents addressed to a service in the caller's
 * own package, and stops that service on destroy. Commands travel as an int extra: 1010 carries
 * the text and a type, and 1011 carries nothing else.
 */
package cn.dorlavik.tingshuo.android.core.tts.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tools.MyLog;

/**
 * Client that sends play and stop commands to the TTS service through intent action
 * "com.landetia.service.TTSPlayer".
 */
public class SSTTSPlayer {
	public static final String TAG = "SPTTSPlayer";
	/**
	 * The first context passed to getInstance is kept for the process; contexts passed on later
	 * calls are ignored.
	 */
	private static SSTTSPlayer instance = null;
	private Context context = null;
	
	/**
	 * The public constructor builds a separate object that does not touch the shared instance.
	 */
	public SSTTSPlayer(Context context) {
		this.context = context;
	}
	
	public static SSTTSPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SSTTSPlayer(context);
		}
		return instance;
	}

	/**
	 * The result of stopService is only logged; nothing else depends on it.
	 */
	public void destroy() {
		Intent intent = new Intent();
		intent.setAction("com.landetia.service.TTSPlayer");
		intent.setPackage(context.getPackageName());
		boolean bret = context.stopService(intent);
		if (bret) {
			MyLog.e(TAG, "stop tts player service ok!!!");
			return;
		}
	}
	
	/**
	 * The receiving service skips the text when type is "replay" and speech is already running;
	 * any other type is queued.
	 */
	public void playText(String text, String type) {
		Intent intent = new Intent();
		intent.setAction("com.landetia.service.TTSPlayer");
		intent.setPackage(context.getPackageName());
		intent.putExtra("command", 1010);
		intent.putExtra("text", text);
		intent.putExtra("type", type);
		ComponentName cn = context.startService(intent);
		if (cn == null) {
			MyLog.e(TAG, "start tts player service failed!!!");
			return;
		}
	}
	
	/**
	 * Command 1011 makes the service stop the engine and clear queued text.
	 */
	public void stop() {
		Intent intent = new Intent();
		intent.setAction("com.landetia.service.TTSPlayer");
		intent.setPackage(context.getPackageName());
		intent.putExtra("command", 1011);
		ComponentName cn = context.startService(intent);
		if (cn == null) {
			MyLog.e(TAG, "start tts player service failed!!!");
			return;
		}
	}
	
}
