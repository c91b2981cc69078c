/*
 * Inflates titlebar_base into itself and has xUtils fill the four annotated fields from that
 * layout. It then exposes those views, plus visibility switches for the right buttons and the
 * whole bar.
 */
package com.example.parking.basic.activity.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.parking.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 标题栏: 左按钮、标题、右边的图片按钮和文字按钮
 */
public class TitleBar extends RelativeLayout {
	@ViewInject(R.id.titlebar_btn_left)
	private ImageView ivLeft;
	@ViewInject(R.id.titlebar_text_title)
	private TextView tvTitle;
	@ViewInject(R.id.titlebar_btn_right_first)
	private ImageView ivRightFirst;
	@ViewInject(R.id.titlebar_btn_right_second)
	private TextView tvRightSecond;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with this as parent so its layout params are built, but not attached; addView
		// below attaches it at full size.
		View view = LayoutInflater.from(context).inflate(R.layout.titlebar_base, this, false);
		// Injection runs inside the constructor, so the fields are filled before any getter can be
		// called, provided the layout has these ids.
		ViewUtils.inject(this, view);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void hide() {
		// GONE, so the bar takes no space.
		setVisibility(View.GONE);
	}

	public void setRightButtonFirstVisible(boolean visible) {
		// GONE rather than INVISIBLE, so neighbouring views can move into the freed space.
		ivRightFirst.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightButtonSecondVisible(boolean visible) {
		tvRightSecond.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public ImageView getLeftButton() {
		return ivLeft;
	}

	public TextView getTitleView() {
		return tvTitle;
	}

	public ImageView getRightButtonFirst() {
		return ivRightFirst;
	}

	public TextView getRightButtonSecond() {
		return tvRightSecond;
	}
}
