// Stand-in for android-wheel (kankan.wheel.widget), which no registry serves: a vertical list of the visible
// items around the current one (the current one selected); clicking an item scrolls to it, firing the scroll
// listeners as the real wheel does.
package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {
	private WheelViewAdapter adapter;
	private int current;
	private int visibleItems = 5;
	private List<OnWheelScrollListener> scrolling = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		show();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrolling.add(listener);
	}

	/** Keeps the current index, as the library does. */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// No data observer is registered on the adapter, so its later changes show only after the
		// next setter or click, whereas the library's wheel redraws on them.
		adapter = viewAdapter;
		show();
	}

	public void setCurrentItem(int index) {
		current = index;
		show();
	}

	public int getCurrentItem() {
		return current;
	}

	private void show() {
		removeAllViews();
		int count = adapter == null ? 0 : adapter.getItemsCount();
		int from = Math.max(0, Math.min(current - visibleItems / 2, count - visibleItems));
		for (int i = from; i < Math.min(count, from + visibleItems); i++) {
			final int index = i;
			View v = adapter.getItem(index, null, this);
			v.setSelected(index == current);
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					for (OnWheelScrollListener l : scrolling) {
						l.onScrollingStarted(WheelView.this);
					}
					current = index;
					show();
					for (OnWheelScrollListener l : scrolling) {
						l.onScrollingFinished(WheelView.this);
					}
				}
			});
			addView(v);
		}
	}
}
