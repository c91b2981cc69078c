// Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves: a vertical list of the
// visible items around the current one (the current one selected). Clicking an item makes it current; scroll
// moves the current item; the changed and clicked listeners fire as the real wheel's do.
package antistatic.spinnerwheel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

public class AbstractWheel extends LinearLayout {
	private WheelViewAdapter adapter;
	private int current;
	private int visibleItems = 5;
	private boolean cyclic;
	private List<OnWheelChangedListener> changing = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelClickedListener> clicking = new ArrayList<OnWheelClickedListener>();
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			show();
		}
	};

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		show();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = viewAdapter;
		adapter.registerDataSetObserver(observer);
		current = 0;
		show();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changing.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clicking.add(listener);
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		if (index != current) {
			int old = current;
			current = index;
			show();
			for (OnWheelChangedListener l : changing) {
				l.onChanged(this, old, index);
			}
		}
	}

	/** Moves the current item by the given number of items. */
	public void scroll(int itemsToScroll, int time) {
		// The time is ignored and the move is immediate, unlike the library's wheel, which
		// animates the scroll over that many milliseconds.
		setCurrentItem(current + itemsToScroll);
	}

	private void show() {
		removeAllViews();
		int count = adapter == null ? 0 : adapter.getItemsCount();
		int half = Math.min(visibleItems, count) / 2;
		for (int k = -half; k < Math.min(visibleItems, count) - half; k++) {
			int i = current + k;
			if (cyclic) {
				i = ((i % count) + count) % count;
			} else if (i < 0 || i >= count) {
				continue;
			}
			final int index = i;
			View v = adapter.getItem(index, null, this);
			v.setSelected(index == current);
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					for (OnWheelClickedListener l : clicking) {
						l.onItemClicked(AbstractWheel.this, index);
					}
					setCurrentItem(index);
				}
			});
			addView(v);
		}
	}
}
