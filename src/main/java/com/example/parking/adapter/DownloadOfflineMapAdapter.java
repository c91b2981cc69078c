/*
 * Binds offline map downloads to rows of item_download_offline_map. Each item is either an
 * OfflineMapProvince or an OfflineMapCity from the AMap SDK, and both are drawn the same way:
 * name, size in MB, and a status line for loading, unzipping or done. Any other object type leaves
 * the reused row's text as it was. In check mode, set at construction or through setIsCheckMode,
 * each row shows a check icon whose image follows the position-keyed map given to setchWhatMap, so
 * that map has to be set before check-mode rows are drawn.
 */
package com.example.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.example.parking.R;
import com.example.parking.adapter.basic.CustomBaseAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.NumberFormat;
import java.util.HashMap;

/**
 * 
 * 下载离线地图Adapter
 * 
 */
public class DownloadOfflineMapAdapter extends CustomBaseAdapter<Object> {
	private boolean isCheck;
	private Context context;
	/**
	 * Formats the MB sizes with at most two fraction digits; the limit is set in the constructor.
	 */
	private NumberFormat nf = NumberFormat.getNumberInstance();
	private HashMap<Integer, Boolean> mChWhatMap;

	public DownloadOfflineMapAdapter(Context context, boolean isCheck) {
		this.context = context;
		this.isCheck = isCheck;
		nf.setMaximumFractionDigits(2);
	}
	public void setIsCheckMode(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public void setchWhatMap(HashMap<Integer, Boolean> mChWhatMap) {
		this.mChWhatMap = mChWhatMap;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_download_offline_map, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		Object object = getItem(position);
		if (object instanceof OfflineMapProvince) {
			OfflineMapProvince offlineMapProvince = (OfflineMapProvince) object;
			holder.tvCityName.setText(offlineMapProvince.getProvinceName());
			// Dividing the byte size by 1048576 (1024 × 1024) gives MB; for example, 1572864 bytes
			// shows as "(1.5)MB" and 5242880 bytes as "(5)MB".
			holder.tvCitySize.setText( "(" + nf.format(offlineMapProvince.getSize() / 1048576F) + ")" + "MB");
			int state = offlineMapProvince.getState();
			// Any other state leaves tvCityDown unchanged.
			switch (state) {
			case OfflineMapStatus.LOADING:
				// The value of getcompleteCode is placed directly before the percent sign, the
				// same way the UNZIP case shows it.
				holder.tvCityDown.setText("正在下载" + offlineMapProvince.getcompleteCode() + "%");
				break;
			case OfflineMapStatus.UNZIP:
				holder.tvCityDown.setText(("正在解压" + offlineMapProvince.getcompleteCode() + "%"));
				break;
			case OfflineMapStatus.SUCCESS:
				holder.tvCityDown.setText("已下载");
				break;
			default:
				break;
			}
		} else if (object instanceof OfflineMapCity) {
			OfflineMapCity offlineMapCity = (OfflineMapCity) object;
			holder.tvCityName.setText(offlineMapCity.getCity());
			holder.tvCitySize.setText("(" + nf.format(offlineMapCity.getSize() / 1048576F) + ")" + "MB");
			int state = offlineMapCity.getState();
			switch (state) {
			case OfflineMapStatus.LOADING:
				holder.tvCityDown.setText("正在下载" + offlineMapCity.getcompleteCode() + "%");
				break;
			case OfflineMapStatus.UNZIP:
				holder.tvCityDown.setText("正在解压" + offlineMapCity.getcompleteCode() + "%");
				break;
			case OfflineMapStatus.SUCCESS:
				holder.tvCityDown.setText("已下载");
				break;
			default:
				break;
			}
		}
		if (isCheck) {// 检查模式boolean
			holder.ivCheck.setVisibility(View.VISIBLE);
			// A position missing from the map, or mapped to false, gets the unchecked image; only
			// true gets the checked one.
			Boolean ch = mChWhatMap.get(position);
			if (ch!=null&&ch) {
				holder.ivCheck.setImageResource(R.drawable.ico_gender_check);
			} else {
				holder.ivCheck.setImageResource(R.drawable.ic_car_type_default);
			}
		} else {
			// GONE rather than INVISIBLE, so the icon takes no room in the row outside check mode.
			holder.ivCheck.setVisibility(View.GONE);
		}
		return convertView;
	}

	class HolderView {
		@ViewInject(R.id.tv_city_name)
		private TextView tvCityName;
		@ViewInject(R.id.tv_city_size)
		private TextView tvCitySize;
		@ViewInject(R.id.tv_city_down)
		private TextView tvCityDown;
		@ViewInject(R.id.iv_check)
		private ImageView ivCheck;
		@ViewInject(R.id.iv_download_state)
		private ImageView ivDownloadState;
	}
}
