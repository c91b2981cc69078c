/*
 * Shows each string of the histories array as one row in tv_search_content; a null array gives an
 * empty list.
 */
package com.example.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.parking.R;

/**
 * 搜索记录适配器
 */
public class SearchRecordAdapter extends BaseAdapter {
	private Context context;
	private String[] histories;

	public SearchRecordAdapter(Context context, String[] histories) {
		this.context = context;
		this.histories = histories;
	}

	@Override
	public int getCount() {
		// A null array counts as zero rows, so the list stays empty instead of failing.
		return histories == null ? 0 : histories.length;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the array directly, so it is valid only for positions below getCount.
		return histories[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled; reused rows just get new text.
			convertView = LayoutInflater.from(context).inflate(R.layout.search_record_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_search_content)).setText(histories[position]);
		return convertView;
	}
}
