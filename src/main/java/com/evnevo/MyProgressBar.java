/*
 * A progress bar subclass that only passes its context and XML attributes on to ProgressBar.
 */
package com.evnevo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
