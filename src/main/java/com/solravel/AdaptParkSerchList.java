/*
 * Adapter for park search results built on the project's generic base adapter, which supplies
 * getItem and presumably the count. Each row shows a park's name, address, price and remark. Row
 * views are bound by annotation injection into a holder, which the row keeps as its tag.
 */
package com.solravel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.parking.R;
import com.example.parking.adapter.basic.CustomBaseAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.models.ModelPark;

/**
 * Items come from the base class, so getItem(position) returns a ModelPark without casting.
 */
public class AdaptParkSerchList extends CustomBaseAdapter<ModelPark> {
	private final String TAG = "AdaptParkSerchList";
	private Context context = null;
	
	/**
	 * The context provides the layout inflater used for every new row.
	 */
	public AdaptParkSerchList(Context context) {
		this.context = context;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parkname_manager, null);
            // Fills each @ViewInject field of the holder with the child view whose id the
            // annotation names.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        
        ModelPark modelpark = getItem(position);
        holder.tvParkname.setText(modelpark.getName());
        holder.tvParkaddress.setText(modelpark.getAddress());
        // The price is converted to text before setText, so a numeric value is never taken as a
        // resource id.
        holder.tvPrice.setText(String.valueOf(modelpark.getPrice()));
        holder.tvRemark.setText(modelpark.getRemark());
        return convertView;
	}

	/**
	 * Each field is assigned by injection, so its annotated id must exist in the row layout.
	 */
	public class HolderView {
		@ViewInject(R.id.tv_parkname)
		TextView tvParkname;
		@ViewInject(R.id.tv_parkaddress)
		TextView tvParkaddress;
		@ViewInject(R.id.tv_price)
		TextView tvPrice;
		@ViewInject(R.id.tv_remark)
		TextView tvRemark;
	}
}
