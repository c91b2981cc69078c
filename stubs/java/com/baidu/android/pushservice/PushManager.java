// Stand-in for Baidu push (com.baidu.android.pushservice), an outside service that can't be reached: startWork
// records the API key it was started with; no message ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	static String apiKey;
	static CustomPushNotificationBuilder builder;

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder b) {
		builder = b;
	}
}
