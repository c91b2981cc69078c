/*
 * A row of dot views that mirrors a ViewPager. setViewPager requires an adapter, registers a
 * listener, and builds one dot per page with the current page's dot selected. After that, each
 * page selection moves the selected state from the old dot to the new one. When the pager is a
 * ContainableViewPager, its setOnPageChangeListener keeps this listener aside and calls it from
 * its own onPageSelected. initPageIndicator can be called again to resync the dots after the
 * adapter's count changes.
 */
package com.example.parking.basic.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.parking.R;

public class PageIndicator extends LinearLayout {
	private int currentItem = 0;
	/**
	 * -1 keeps the background defined in the dot layout.
	 */
	private int itemBgResource = -1;
	private ViewPager.OnPageChangeListener pageIndicatorPageChangeListener = new PageIndicatorPageChangeListener(this);
	private ViewPager viewPager;

	public PageIndicator(Context context) {
		this(context, null);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Grows or shrinks the children to count and keeps existing dots. Example: 5 pages with 2 dots
	 * inflates 3 more; 2 pages with 5 dots removes indexes 4, 3 and 2. A single page shows no
	 * dots.
	 */
	private void setCount(final int count) {
		int childCount = getChildCount();
		
		if (count == 1) {
			if (childCount > 0)
				removeAllViews();
			return;
		}
		if (count > childCount) {
			final LayoutInflater inflater = LayoutInflater
					.from(getContext());
			for (int k = 0; k < count - childCount; k++) {
				final View view = inflater.inflate(
						R.layout.common_page_indicator_dot, this, false);
				if (itemBgResource != -1)
					view.setBackgroundResource(itemBgResource);
				addView(view);
			}
			return;
		}

		for (int i = childCount - 1; i >= count; i--) {
			removeViewAt(i);
		}
	}

	/**
	 * The stored index finds the dot to clear; the null checks cover indexes beyond the current
	 * children, such as after dots were removed.
	 */
	private void setCurrentItem(int currentItem) {
		if (getChildCount() == 0)
			return;

		final View oldView = getChildAt(this.currentItem);
		if (oldView != null)
			oldView.setSelected(false);

		final View newView = getChildAt(currentItem);
		if (newView != null)
			newView.setSelected(true);

		this.currentItem = currentItem;
	}

	public void initPageIndicator() {
		setCount(viewPager.getAdapter().getCount());
		setCurrentItem(viewPager.getCurrentItem());
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;

		// The pager is stored before this check, but when it throws, no listener has been
		// registered and no dots have been built.
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		} else {
			viewPager.setOnPageChangeListener(pageIndicatorPageChangeListener);
			initPageIndicator();
		}
	}

	class PageIndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
		private PageIndicator pageIndicator;

		PageIndicatorPageChangeListener(PageIndicator pageIndicator) {
			this.pageIndicator = pageIndicator;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (pageIndicator != null)
				pageIndicator.setCurrentItem(position);
		}
	}
}
