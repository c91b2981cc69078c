// Stand-in for the AMap map SDK (com.amap.api.maps), a map renderer that is not rebuilt here: a marker icon, from a resource or a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
	final int resId;
	final Bitmap bitmap;

	BitmapDescriptor(int resId, Bitmap bitmap) {
		this.resId = resId;
		this.bitmap = bitmap;
	}

	public int getResId() {
		return resId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
