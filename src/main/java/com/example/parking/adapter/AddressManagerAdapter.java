/*
 * Binds each ModelAddress to a row of item_address_manager, showing province, city, area, street
 * address, contact name and phone. Rows are recycled: xUtils fills a holder's annotated fields
 * from the inflated view, and the holder is kept in the row's tag for later binds. When a caller
 * has registered an OnClickListener2 through setLvEditListener before rows are bound, taps on the
 * edit and delete icons go to it with the row position. The caller tells the two icons apart by
 * the clicked View.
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
import com.tools.MyLog;

/**
 * 
 * 地址管理
 * 
 */
public class AddressManagerAdapter extends CustomBaseAdapter<ModelAddress> {
	private Context context;
	private final String TAG = "AddressManagerAdapter";
	// 设置监听器接口
	private OnClickListener2 onClickListener2;

	public void setLvEditListener(OnClickListener2 onClickListener2) {
		this.onClickListener2 = onClickListener2;
	}

	public AddressManagerAdapter(Context context) {
		this.context = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address_manager, null);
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
		if(onClickListener2!=null){
			// A new listener per bind captures the current position, so a recycled row reports the
			// item it shows now, not the one it was first built for.
			holder.ivEdit.setOnClickListener( new lvEditListener(position) );
			holder.ivDelete.setOnClickListener( new lvEditListener(position) );
		}else{
			MyLog.d(TAG, "未设置点击事件");
		}
		return convertView;
	}
	/**
	 * Reads onClickListener2 at click time, so replacing it through setLvEditListener redirects
	 * taps from rows that are already bound.
	 */
	class lvEditListener implements View.OnClickListener{
		private int position;
		public lvEditListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			onClickListener2.onClick(v, position);
		}
	}
	/**
	 * 
	 *点击事件的接口
	 * 
	 */
	public interface OnClickListener2 {
		/** v为单击的View*/
	    public void onClick(View v, int position);
	  }
	public class HolderView {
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
		@ViewInject(R.id.iv_edit)
		ImageView ivEdit;
		@ViewInject(R.id.iv_delete)
		ImageView ivDelete;
	}
}
