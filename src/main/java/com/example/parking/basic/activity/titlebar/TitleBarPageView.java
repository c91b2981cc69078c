/*
 * Title bar widget that shows a page counter and a row of dot indicators. setTotalPage recreates
 * one dot per page, and setCurrentPage selects the matching dot; pages count from zero but the
 * label counts from one. For example, with 5 pages and currentPage 2 the label reads "3/5" and the
 * third dot is selected. setTotalPage must run first, since setCurrentPage casts existing children
 * of the indicator row.
 */
package com.example.parking.basic.activity.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.parking.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TitleBarPageView extends RelativeLayout{
	@ViewInject(R.id.page_number)
	private TextView tvPageNumber;
	
	@ViewInject(R.id.page_indicator)
	private LinearLayout llPageIndicator;
	
	private int currentPage = 0;
	
	private int totalPage;
	
	private boolean enabled = true; 
	
	private boolean visible = true; 
	
	/**
	 * This two-argument constructor is the one used when the view is inflated from XML.
	 */
	public TitleBarPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.titlebar_page_layout, null);
		// fill the annotated fields of this view from the inflated layout
		ViewUtils.inject(this, view);
		addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	private void updatePageText() {
		// Shows the zero-based index as one-based, so index 0 of 4 reads "1/4".
		tvPageNumber.setText((currentPage + 1) + "/" + totalPage);
		updateIndicators();
	}

	private void updateIndicators() {
		// Assumes the row already holds totalPage ImageView children built by rebuildIndicators;
		// an index outside 0..totalPage-1 leaves every dot unselected.
		for (int i = 0; i < totalPage; i++) {
			if (i == currentPage) {
				((ImageView)llPageIndicator.getChildAt(i)).setSelected(true);
			} else {
				((ImageView)llPageIndicator.getChildAt(i)).setSelected(false);
			}
		}
	}
	
	private void rebuildIndicators() {
		llPageIndicator.removeAllViews();
		// The label is refreshed here as well, because changing the total alters the text even
		// when the current page stays the same.
		tvPageNumber.setText((currentPage + 1) + "/" + totalPage);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// One params object is shared by every dot, giving each a 10-pixel gap on its right.
		params.rightMargin = 10;
		for (int i = 0; i < totalPage; i++) {
			ImageView indicator = new ImageView(getContext());
			// The selector drawable switches appearance on the selected state, which the loop sets
			// to mark the current page.
			indicator.setBackgroundResource(R.drawable.page_indicator_selector);
			if (i == currentPage) {
				indicator.setSelected(true);
			} else {
				indicator.setSelected(false);
			}
			llPageIndicator.addView(indicator, params);
		}
	}
	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		updatePageText();
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		rebuildIndicators();
	}
}
