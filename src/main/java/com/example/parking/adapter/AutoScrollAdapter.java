/*
 * Feeds parking lot names to a spinner wheel, drawing each as white text at size 15. getItemsCount
 * treats a null list as empty, and getItemText shows a fixed error label for a lot whose name is
 * null.
 */
package com.example.parking.adapter;

import android.content.Context;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.example.parking.R;
import com.models.ModelPark;

import java.util.ArrayList;

/**
 *
 * 主功能中自动滚动适配器
 */
public class AutoScrollAdapter extends AbstractWheelTextAdapter {
	private ArrayList<ModelPark> parkList;

	public AutoScrollAdapter(Context context, ArrayList<ModelPark> parkList) {
		super(context);
		this.parkList = parkList;
		setTextSize(15);
		setTextColor(context.getResources().getColor(R.color.white));
	}
	

	@Override
	public int getItemsCount() {
		return parkList == null ? 0 : parkList.size();
	}
	@Override
	protected CharSequence getItemText(int index) {
		return parkList.get(index).getName()==null?"停车场名称错误":parkList.get(index).getName();
	}
	
}
