/*
 * Lists saved addresses as rows of item_invoice_info with province, city, area, street address,
 * contact name and phone, and marks one row as chosen. The chosen row is the position stored
 * through setSelect and read back with getSelect. The caller sets it, and the mark appears once
 * rows are bound again.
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
import com.landetia.model.ModelAddress;

/**
 * 
 * InvoiceInfoAdapter
 * 
 */
public class InvoiceInfoAdapter extends CustomBaseAdapter<ModelAddress> {
	private Context context;
	private final String TAG = "InvoiceInfoAdapter";
	/**
	 * Position of the chosen row; null means no row has been chosen yet.
	 */
	private Integer select;

	public void setSelect(Integer select) {
		this.select = select;
		
	}
	public Integer getSelect() {
		return select;
	}
	public InvoiceInfoAdapter(Context context) {
		this.context = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_info, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		ModelAddress address=getItem(position);
		holder.tvProvince.setText(address.getProvince());
		holder.tvCity.setText(address.getCity());
		holder.tvArea.setText(address.getArea());
		holder.tvAddress.setText(address.getAddress());
		holder.tvContactName.setText(address.getContact_name());
		holder.tvPhone.setText(address.getPhone());
		// While select is null the select icon's background is left untouched, so recycled rows
		// keep whatever they showed before.
		if(select!=null){
			// The Integer is unboxed for the comparison; for example, with select set to 2, row 2
			// gets the green mark and every other row the default image.
			if(position==select){
				holder.ivSelect.setBackgroundResource(R.drawable.img_more_select_green);
			}else{
				holder.ivSelect.setBackgroundResource(R.drawable.img_changetype_default);
			}
		}
		return convertView;
	}
	public class HolderView {
		@ViewInject(R.id.iv_select)
		ImageView ivSelect;
		@ViewInject(R.id.tv_province)
		TextView tvProvince;
		@ViewInject(R.id.tv_city)
		TextView tvCity;
		@ViewInject(R.id.tv_area)
		TextView tvArea;
		@ViewInject(R.id.tv_address)
		TextView tvAddress;
		@ViewInject(R.id.tv_contact_name)
		TextView tvContactName;
		@ViewInject(R.id.tv_phone)
		TextView tvPhone;
	}
}
