/*
 * Shows one history order per row of item_history_order, with park name, park address and order
 * state read straight from the model's public fields. Row views are built once, their holder is
 * filled by xUtils from the @ViewInject ids and stored in the tag, and then they are reused for
 * later positions.
 */
package com.example.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.parking.R;
import com.example.parking.adapter.basic.CustomBaseAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.models.ModelHistoryOrder;

/**
 * 
 *历史订单
 * 
 */
public class HistoryOrderAdapter extends CustomBaseAdapter<ModelHistoryOrder> {
	private Context context;

	public HistoryOrderAdapter(Context context) {
		this.context = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_history_order, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		ModelHistoryOrder model=getItem(position);
		holder.tv_park_name.setText(model.park_name);
		holder.tv_park_address.setText(model.park_address);
		// The state is shown as the model holds it, with no mapping to another label.
		holder.tvState.setText(model.order_state);
		return convertView;
	}

	public class HolderView {
		@ViewInject(R.id.tv_park_name)
		TextView tv_park_name;
		@ViewInject(R.id.tv_park_address)
		TextView tv_park_address;
		@ViewInject(R.id.tv_state)
		TextView tvState;
	}
}
