/*
 * Supplies rows for a wheel picker from a list of ModelSelectAddress, each row an address_item
 * layout whose tv1 text is the entry's name. getItem inflates a fresh view on every call and
 * ignores convertView, so no row view is reused. The item count is the size of the list.
 */
package com.example.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.parking.R;
import com.models.ModelSelectAddress;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

/**
 * 
 * 选择地址自定义适配器
 * 
 */
public class SelectAddressAdapter extends AbstractWheelAdapter {
	private Context context;
	private List<ModelSelectAddress> selectList;

	public SelectAddressAdapter(Context context,List<ModelSelectAddress> selectList) {
		this.context = context;
		this.selectList=selectList;
	}
	@Override
	public int getItemsCount() {
		return selectList.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.address_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv1);
		tv.setText(selectList.get(index).getName());
		return view;
	}
}
