/*
 * Base adapter that owns a list of items and answers count, item and id from it; subclasses supply
 * getView.
 */
package com.example.parking.adapter.basic;

import java.util.ArrayList;
import java.util.List;

import android.widget.BaseAdapter;

/**
 * 列表适配器的基类: 持有数据列表, 子类只写 getView
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {
	/**
	 * Never null: addAll ignores a null argument.
	 */
	private List<T> list = new ArrayList<T>();

	/** Appends the items. */
	public void addAll(List<T> items) {
		if (items != null) {
			list.addAll(items);
		}
	}

	public void clearList() {
		// Neither this nor addAll notifies the view; the list only refreshes after
		// notifyDataSetChanged.
		list.clear();
	}

	/** The live list behind the adapter. */
	public List<T> getList() {
		// Changes made through the returned list change what the adapter shows.
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
