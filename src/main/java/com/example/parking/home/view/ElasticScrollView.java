/*
 * The ScrollView's only child is a vertical LinearLayout holding a hidden header, and content is
 * added through addChild. A pull is judged only when the finger lifts: the distance from the
 * ACTION_DOWN y to the ACTION_UP y must exceed 100 px while the view is scrolled to the top, no
 * refresh is running and a listener is set. The refreshing flag blocks further triggers until
 * onRefreshComplete.
 */
package com.example.parking.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.parking.R;

/**
 * 下拉刷新的 ScrollView: 内容放在一个竖直的 LinearLayout 里, 第 0 个是刷新头;
 * 在顶部向下拉再松开时显示刷新头并回调 onRefresh, onRefreshComplete 收起刷新头。
 */
public class ElasticScrollView extends ScrollView {
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * In raw pixels, not dp.
	 */
	private static final int PULL_DISTANCE = 100;
	private LinearLayout inner;
	private View header;
	private OnRefreshListener refreshListener;
	/**
	 * Set when a refresh starts and cleared only by onRefreshComplete.
	 */
	private boolean refreshing;
	private float downY;

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.VERTICAL);
		header = LayoutInflater.from(context).inflate(R.layout.mylistview_head, inner, false);
		header.setVisibility(View.GONE);
		inner.addView(header);
		// A ScrollView takes one child, so all content goes into inner.
		addView(inner);
	}

	public void addChild(View child, int position) {
		// Index 0 is the header, so content belongs at 1 or later; addChild(v, 1) puts v right
		// below the header.
		inner.addView(child, position);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && getScrollY() == 0 && !refreshing
				&& ev.getY() - downY > PULL_DISTANCE && refreshListener != null) {
			// Example: down at y=50 and up at y=180 is a pull of 130 > 100 and fires; up at y=140
			// is only 90 and does nothing.
			refreshing = true;
			((TextView) header.findViewById(R.id.pull_to_refresh_text)).setText(R.string.pull_to_refresh_refreshing_label);
			header.setVisibility(View.VISIBLE);
			refreshListener.onRefresh();
		}
		// Every event still reaches ScrollView, so normal scrolling goes on; the header only
		// appears and does not stretch.
		return super.dispatchTouchEvent(ev);
	}
}
