// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves: one menu button.
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {
	Context context;
	int background;
	int width;
	String title;
	int titleColor;
	int titleSize;
	int icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the resource id; the library's item loads and keeps the Drawable.
	 */
	public void setBackground(int resId) {
		background = resId;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle(int resId) {
		title = context.getString(resId);
	}

	public void setTitleColor(int color) {
		titleColor = color;
	}

	public void setTitleSize(int size) {
		titleSize = size;
	}

	public void setIcon(int resId) {
		icon = resId;
	}
}
