/*
 * Title bar operations: title text, one left button, two right buttons, and text and background
 * colours. TitleBaseActivity implements it by forwarding every call to a TitleImpl instance.
 */
package com.example.parking.basic.activity;

import android.view.View.OnClickListener;
import android.widget.ImageView;

/**
 * 标题Activity标题模型
 */
public interface TitleInteface {
	void setTitleText(CharSequence title);

	void setTitleText(int resId);
	
	ImageView getRightButtonFirst();

	void setLeftButton(int resLeftIcon, OnClickListener listener);

	void setRightButton(int resLeftIcon, OnClickListener listener);

	void setRightButtonSecond(int resLeftIcon, OnClickListener listener);
	
	void setRightButtonSecondTextColor(int color);

	void setTitleBgResource(int resId);
	
	void setTitleTextColorResource(int color);
	
	void setTitleBgColorResource(int color);
	
}
