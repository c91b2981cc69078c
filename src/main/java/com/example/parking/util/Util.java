/*
 * Static helpers over a Context: the app version, a Wi-Fi check, the screen height, dp-to-px
 * conversion and showing the keyboard for a field.
 */
package com.example.parking.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 常用工具
 */
public class Util {

	/** The versionName of the app, "" when it can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives false, and so does any non-Wi-Fi type such as mobile data.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dipTopx(Context context, int dip) {
		// Adding 0.5 before truncating rounds: 3 dip at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void popupSoftKeyboard(EditText editText) {
		// The field takes focus first so the keyboard has a target; SHOW_IMPLICIT is a request the
		// system may decline.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
