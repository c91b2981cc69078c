// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves: a ListView whose rows
// carry, after their content, the menu that the creator builds. A swipe to the left on a row shows its menu;
// a click on a menu item calls the listener with the row's position and the item's index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener listener;
	private float downX;
	private int downPosition;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downX - ev.getX() > 50 && downPosition >= 0) {
			View row = getChildAt(downPosition - getFirstVisiblePosition());
			if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
				View menu = ((ViewGroup) row).getChildAt(1);
				// The menu just appears or vanishes, and a second left swipe hides it again,
				// unlike the library, which slides the row aside to uncover the menu and closes it
				// on a swipe to the right.
				menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	class MenuAdapter implements ListAdapter {
		final ListAdapter inner;

		MenuAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout row = new LinearLayout(getContext());
			View content = inner.getView(position, null, row);
			row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			if (creator != null) {
				final SwipeMenu menu = new SwipeMenu(getContext());
				creator.create(menu);
				final LinearLayout menuView = new LinearLayout(getContext());
				menuView.setVisibility(GONE);
				for (int i = 0; i < menu.getMenuItems().size(); i++) {
					SwipeMenuItem item = menu.getMenuItems().get(i);
					View v;
					if (item.icon != 0) {
						ImageView iv = new ImageView(getContext());
						iv.setImageResource(item.icon);
						v = iv;
					} else {
						TextView tv = new TextView(getContext());
						tv.setText(item.title);
						tv.setTextColor(item.titleColor);
						if (item.titleSize > 0) {
							tv.setTextSize(item.titleSize);
						}
						tv.setGravity(Gravity.CENTER);
						v = tv;
					}
					if (item.background != 0) {
						v.setBackgroundResource(item.background);
					}
					final int index = i;
					v.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if (listener != null && !listener.onMenuItemClick(position, menu, index)) {
								menuView.setVisibility(GONE);
							}
						}
					});
					menuView.addView(v, new LinearLayout.LayoutParams(item.width > 0 ? item.width
							: LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				}
				row.addView(menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT));
			}
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}
	}
}
