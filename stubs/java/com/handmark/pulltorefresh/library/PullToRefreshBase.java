// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), served only as an apklib: a layout
// holding the refreshable view. A drag down from its top reports a pull-down refresh, a drag up at its end a
// pull-up refresh, as the mode allows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/**
	 * Only clears the flag; the library also resets its refreshing header.
	 */
	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
			float dy = ev.getY() - downY;
			// Fires once on release after a 100-pixel drag at the edge; the library fires once the
			// pull passes its header's height.
			if (dy > 100 && !refreshableView.canScrollVertically(-1)
					&& (mode == Mode.BOTH || mode == Mode.PULL_FROM_START)) {
				refreshing = true;
				listener.onPullDownToRefresh(this);
				return true;
			}
			if (dy < -100 && !refreshableView.canScrollVertically(1)
					&& (mode == Mode.BOTH || mode == Mode.PULL_FROM_END)) {
				refreshing = true;
				listener.onPullUpToRefresh(this);
				return true;
			}
		}
		return false;
	}
}
