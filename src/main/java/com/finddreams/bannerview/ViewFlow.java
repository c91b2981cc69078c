/*
 * Shows one adapter item at a time as its only child and moves between items by swipe or by a
 * repeating timer. Every move goes through setSelection, which clamps the position, rebuilds the
 * single child from the adapter, tells the indicator and requests a layout. The auto-play runnable
 * and the data observer both call back into setSelection, so current is the state they share.
 */
package com.finddreams.bannerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 广告图的轮播: 一次显示适配器的一项, 左右滑动换图, 自动播放时每隔 timeSpan 毫秒换下一张。
 */
public class ViewFlow extends AdapterView<Adapter> {
	private Adapter adapter;
	private int current;
	/**
	 * Kept at least 1 by setmSideBuffer because it is the divisor of the indicator position.
	 */
	private int sideBuffer = 1;
	private long timeSpan = 3000;
	private CircleFlowIndicator indicator;
	private float downX;
	private final Handler handler = new Handler();
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			setSelection(current + 1);
			// Reposts itself, so once started the timer keeps running until stopAutoFlowTimer
			// removes it.
			handler.postDelayed(this, timeSpan);
		}
	};
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			setSelection(current);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			// Unregistering first stops the old adapter's data changes from resetting this view.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// adapter must not be null here; once registered, any data change redisplays the current
		// item.
		adapter.registerDataSetObserver(observer);
		setSelection(0);
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = Math.max(sideBuffer, 1);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		indicator.onSwitched(sideBuffer, current % sideBuffer);
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		// Removing first keeps repeated calls from queuing a second runnable, which would advance
		// twice per period.
		handler.removeCallbacks(next);
		handler.postDelayed(next, timeSpan);
	}

	public void stopAutoFlowTimer() {
		handler.removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoFlowTimer();
		super.onDetachedFromWindow();
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public void setSelection(int position) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Clamps into 0..count-1: with 3 items, 5 gives 2 and -1 gives 0, so auto-play rests on
		// the last item.
		current = Math.max(0, Math.min(position, adapter.getCount() - 1));
		View old = getSelectedView();
		removeAllViewsInLayout();
		// The previous child goes in as convertView so the adapter can reuse it.
		View child = adapter.getView(current, old, this);
		addViewInLayout(child, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		if (indicator != null) {
			indicator.onSwitched(sideBuffer, current % sideBuffer);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > 50) {
			setSelection(current + (ev.getX() < downX ? 1 : -1));
			return true;
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, right - left, bottom - top);
		}
	}
}
