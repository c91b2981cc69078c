/*
 * Helpers for image files: the public Pictures folder path and a view intent for one file.
 */
package com.tools;

import java.io.File;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

/**
 * 图片工具
 */
public class ImageTools {

	/** The folder where the app keeps its photos. */
	public static String getPath() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
	}

	/** An intent that shows the image file. */
	public static Intent getImageFileIntent(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the intent start from a Context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		return intent;
	}
}
