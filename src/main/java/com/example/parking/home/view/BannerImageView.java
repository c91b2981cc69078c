/*
 * An ImageView whose scale type depends on how the image was set. A drawable is center-cropped to
 * fill the view, while a resource is centered without scaling.
 */
package com.example.parking.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BannerImageView extends ImageView {

	public BannerImageView(Context context) {
		super(context);
	}

	public BannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// The scale type is set after the image, so whichever setter ran last decides it; a later
		// setImageDrawable switches back to CENTER_CROP.
		setScaleType(ScaleType.CENTER);
	}
}
