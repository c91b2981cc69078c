/*
 * Lists the user's cars as rows of item_my_car_manager, each showing its plate number on a
 * background picked by the car's type code. The rows are display-only: the adapter reports every
 * item as disabled, so list clicks and selection do not fire for them.
 */
package com.example.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.R;
import com.example.parking.adapter.basic.CustomBaseAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.landetia.model.Model_carInfo;

/**
 * 
 * 车辆管理
 * 
 */
public class MyCarManagerAdapter extends CustomBaseAdapter<Model_carInfo>{
	private Context context;

	public MyCarManagerAdapter(Context context) {
		this.context = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_car_manager, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		Model_carInfo car=getItem(position);
		holder.tvPlateNumber.setText(car.getPlate_number());
		// A null type leaves the background the recycled row already had.
		if(car.getType()!=null){
			String type=car.getType();
			// 车牌标识
			if (type.equals("1")) {
				// Codes "1" to "4" map to the type1 to type4 backgrounds, and "5" reuses the type2
				// background; any other code keeps the previous background.
				holder.tvPlateNumber.setBackgroundResource(R.drawable.bg_car_type1);
			} else if (type.equals("2")) {
				holder.tvPlateNumber.setBackgroundResource(R.drawable.bg_car_type2);
			} else if (type.equals("3")) {
				holder.tvPlateNumber.setBackgroundResource(R.drawable.bg_car_type3);
			} else if (type.equals("4")) {
				holder.tvPlateNumber.setBackgroundResource(R.drawable.bg_car_type4);
			} else if (type.equals("5")) {
				holder.tvPlateNumber.setBackgroundResource(R.drawable.bg_car_type2);
			}
		}
		return convertView;
	}

	// 列表项不可点击
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false here, together with isEnabled, tells the ListView that not every row is
		// clickable, so it asks about each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	public class HolderView {
		@ViewInject(R.id.tv_plate_number)
		TextView tvPlateNumber;
		@ViewInject(R.id.tv_state)
		TextView tvState;
		@ViewInject(R.id.iv_default)
		ImageView ivDefault;
	}
}
