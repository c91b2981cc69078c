/*
 * Shows parking search results as rows of item_search_parking: an icon for the lot type, the lot's
 * name and address, and a distance text. Each of these fields is reset on every bind, so a
 * recycled row never carries over the icon or text of the lot it showed before. The row holder is
 * built once per new view, filled by xUtils and kept in the view's tag.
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
import com.models.ModelPark;

/**
 *
 * 查询信息的listView
 */
public class SearchParkingAdapter extends CustomBaseAdapter<ModelPark> {
	private Context context;

	public SearchParkingAdapter(Context context) {
		this.context = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_parking, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ModelPark searchParking = getItem(position);
		// A null type, or one other than "1" to "3", shows no icon rather than the reused row's.
		if ("1".equals(searchParking.getType())) {
			holder.ivParkType.setImageResource(R.drawable.img_map_marker_open);
		} else if ("2".equals(searchParking.getType())) {
			holder.ivParkType.setImageResource(R.drawable.img_map_marker_underground);
		} else if ("3".equals(searchParking.getType())) {
			holder.ivParkType.setImageResource(R.drawable.img_map_marker_order);
		} else {
			holder.ivParkType.setImageDrawable(null);
		}

		// A null name, address or distance empties its field rather than keeping the reused row's
		// text.
		if (searchParking.getName() != null) {
			holder.tvParkingName.setText(searchParking.getName());
		} else {
			holder.tvParkingName.setText("");
		}

		if (searchParking.getAddress() != null) {
			holder.tvParkingAddress.setText(searchParking.getAddress());
		} else {
			holder.tvParkingAddress.setText("");
		}
		if (searchParking.getDistance() != null) {
			// The distance is passed as the format argument of the how_m string resource, so the
			// unit and wording come from that resource, not from this code.
			String distance = context.getString(R.string.how_m, searchParking.getDistance());
			holder.tvDiasbled.setText(distance);
		} else {
			holder.tvDiasbled.setText("");
		}
		return convertView;
	}
	class ViewHolder {
		@ViewInject(R.id.iv_park_type)// 停车场类型
		private ImageView ivParkType;

		@ViewInject(R.id.tv_parking_name)// 停车场名称
		private TextView tvParkingName;

		@ViewInject(R.id.tv_parking_address)// 停车场地址
		private TextView tvParkingAddress;

		@ViewInject(R.id.tv_distance)// 停车场距离
		private TextView tvDiasbled;
	}
}
