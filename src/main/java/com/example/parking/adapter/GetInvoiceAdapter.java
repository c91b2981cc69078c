/*
 * Lists bills as rows of item_get_invoice showing park name, total fee and order end time, with a
 * selection mark read from a map of row position to chosen state. The map is given at construction
 * and can be swapped with setmChWhatMap. The adapter only reads the map, so the caller changes it
 * and the rows show the change on their next bind.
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
import com.models.ModelBill;

import java.util.HashMap;

public class GetInvoiceAdapter extends CustomBaseAdapter<ModelBill>{
	
	private Context context;// 上下文
	/**
	 * Keyed by row position rather than by bill, so it has to be rebuilt whenever the list order
	 * or contents change.
	 */
	private HashMap<Integer,Boolean> mChWhatMap;
	
	public GetInvoiceAdapter(Context context,HashMap<Integer,Boolean> mChWhatMap) {
		this.context = context;
		this.mChWhatMap = mChWhatMap;
	}
	
	public void setmChWhatMap(HashMap<Integer,Boolean> mChWhatMap) {
		this.mChWhatMap = mChWhatMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// 实例化视图
			convertView = LayoutInflater.from(context).inflate(R.layout.item_get_invoice, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ModelBill modelBill=getItem(position);
		// 设置是否选中
		Boolean choose = mChWhatMap.get(position);
		// Each shown position needs an entry in the map, since the Boolean is unboxed here; true
		// draws the green selected image and false the default one.
		if (choose) {
			holder.ivSelect.setBackgroundResource(R.drawable.img_more_select_green);
		} else {
			holder.ivSelect.setBackgroundResource(R.drawable.img_changetype_default);
		}
		holder.tvParkName.setText(modelBill.getPark_name());
		holder.tvPaySum.setText(modelBill.getTotal_fee().toString());
		holder.tvOrderEndTime.setText(modelBill.getOrder_end_time());
		return convertView;
	}

	class ViewHolder {// 布局容器
		@ViewInject(R.id.tv_park_name)
		TextView tvParkName;
		@ViewInject(R.id.iv_select)
		ImageView ivSelect;
		@ViewInject(R.id.tv_pay_sum)
		TextView tvPaySum;
		@ViewInject(R.id.tv_order_end_time)
		TextView tvOrderEndTime;
	}
}
