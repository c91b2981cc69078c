// Stand-in for Umeng's update check (com.umeng.update), an outside service: it finds no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
