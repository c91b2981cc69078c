// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), served only as an apklib.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The library's list carries its pull indicator as its first row, so item positions start at 1.
		ListView list = new ListView(context);
		list.addHeaderView(new View(context), null, false);
		return list;
	}
}
