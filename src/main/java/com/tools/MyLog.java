/*
 * Logging shim where a, d and e discard their arguments, and only b writes, at error level, when
 * both tag and message are non-null.
 */
package com.tools;

import android.util.Log;


public class MyLog {
	
	
	public static void a(String Tag, String Msg) {
	}
	
	
	public static void d(String Tag, String Msg) {
	}

	public static void b(String Tag, String Msg) {
		 if(Tag!=null && Msg!=null)
		 Log.e(Tag,Msg);
	}

	public static void e(String Tag, String Msg) {
	}
}
