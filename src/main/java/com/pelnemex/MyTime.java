/*
 * Formats elapsed parking seconds as a clock string.
 */
package com.pelnemex;

/**
 * 停车计时的显示
 */
public class MyTime {

	/** Elapsed seconds as HH:mm:ss. */
	public static String GetTime(int seconds) {
		// 3725 gives 01:02:05; hours are not wrapped at 24.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
