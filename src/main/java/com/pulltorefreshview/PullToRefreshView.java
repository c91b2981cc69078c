/*
 * Vertical layout that puts a scrolling view between a hidden header and footer.
 * dispatchTouchEvent records the down position and, on release, checks how far and which way the
 * finger moved and whether target is already at that edge. The refreshing flag blocks further
 * callbacks until the matching complete method hides the header or footer again, and every touch
 * still reaches the children.
 */
package com.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.parking.R;

/**
 * 上拉加载、下拉刷新的布局: 在列表前加刷新头、后加加载尾。列表在顶部时向下拉再松开回调
 * onHeaderRefresh, 在底部时向上拉再松开回调 onFooterRefresh; 完成后收起。
 */
public class PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_DISTANCE = 100;
	private View header;
	private View footer;
	/**
	 * The first inflated child by default, or the list given to compatSwipeMenuListView; while
	 * null, neither callback fires.
	 */
	private View target;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Takes the first child only when none was set, and must run before header is added at
		// index 0, which would shift that child.
		if (getChildCount() > 0 && target == null) {
			target = getChildAt(0);
		}
		header = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		footer = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
		addView(header, 0);
		addView(footer);
	}

	/** The swipe-menu list is the view whose scrolling decides between refresh and load. */
	public void compatSwipeMenuListView(SwipeMenuListView listView) {
		target = listView;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/**
	 * Clears refreshing; until this or onFooterRefreshComplete runs, no new pull fires.
	 */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		footer.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && target != null) {
			float dy = ev.getY() - downY;
			// Down at 100 and up at 250 gives dy 150, over 100; canScrollVertically(-1) false
			// means the list is at its top.
			if (dy > PULL_DISTANCE && !target.canScrollVertically(-1) && headerListener != null) {
				refreshing = true;
				header.setVisibility(VISIBLE);
				headerListener.onHeaderRefresh(this);
			} else if (dy < -PULL_DISTANCE && !target.canScrollVertically(1) && footerListener != null) {
				refreshing = true;
				footer.setVisibility(VISIBLE);
				footerListener.onFooterRefresh(this);
			}
		}
		// Always passed on, so the list keeps scrolling during the pull.
		return super.dispatchTouchEvent(ev);
	}
}
