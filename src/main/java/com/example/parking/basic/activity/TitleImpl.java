/*
 * Forwards each title call to the matching view of a TitleBar: text, colours, background, and the
 * left, first-right and second-right buttons. Setting a button's content also makes it visible and
 * attaches its listener, so each button needs only one call.
 */
package com.example.parking.basic.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.example.parking.basic.activity.titlebar.TitleBar;

/**
 * TitleInteface over a TitleBar.
 */
public class TitleImpl implements TitleInteface {
	/**
	 * Every method goes through this bar without a null check.
	 */
	private TitleBar titleBar;

	public TitleImpl(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void setTitleText(CharSequence title) {
		titleBar.getTitleView().setText(title);
	}

	@Override
	public void setTitleText(int resId) {
		titleBar.getTitleView().setText(resId);
	}

	@Override
	public ImageView getRightButtonFirst() {
		return titleBar.getRightButtonFirst();
	}

	@Override
	public void setLeftButton(int resLeftIcon, OnClickListener listener) {
		titleBar.getLeftButton().setImageResource(resLeftIcon);
		// The left button is shown through its own setVisibility, while the right buttons use
		// TitleBar's visibility helpers.
		titleBar.getLeftButton().setVisibility(View.VISIBLE);
		titleBar.getLeftButton().setOnClickListener(listener);
	}

	@Override
	public void setRightButton(int resLeftIcon, OnClickListener listener) {
		titleBar.getRightButtonFirst().setImageResource(resLeftIcon);
		titleBar.setRightButtonFirstVisible(true);
		titleBar.getRightButtonFirst().setOnClickListener(listener);
	}

	/** The second right button is a text button: its callers pass a string resource. */
	@Override
	public void setRightButtonSecond(int resText, OnClickListener listener) {
		titleBar.getRightButtonSecond().setText(resText);
		titleBar.setRightButtonSecondVisible(true);
		titleBar.getRightButtonSecond().setOnClickListener(listener);
	}

	@Override
	public void setRightButtonSecondTextColor(int color) {
		// Changes only the colour and leaves visibility alone.
		titleBar.getRightButtonSecond().setTextColor(color);
	}

	@Override
	public void setTitleBgResource(int resId) {
		// A background resource replaces any background colour set earlier.
		titleBar.setBackgroundResource(resId);
	}

	/** Callers pass either a colour resource or a colour. */
	@Override
	public void setTitleTextColorResource(int color) {
		// An argument that is not a colour resource makes getColor throw, and the int is then used
		// as the colour as it stands.
		try {
			color = titleBar.getResources().getColor(color);
		} catch (Resources.NotFoundException e) {
			// already a colour
		}
		titleBar.getTitleView().setTextColor(color);
	}

	/** Callers pass a colour, read from their resources. */
	@Override
	public void setTitleBgColorResource(int color) {
		// There is no resource lookup here: the int goes straight to setBackgroundColor.
		titleBar.setBackgroundColor(color);
	}
}
