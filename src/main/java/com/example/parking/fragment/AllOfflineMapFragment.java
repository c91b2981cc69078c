/*
 * Lists every province from the AMap OfflineMapManager as a group, with its cities as children.
 * Each city row shows its name, its size in MB and a download state, and tapping the state text
 * starts a download by city name. The manager reports progress through onDownload, which redraws
 * the whole list so that the percentage and state are read fresh from the city objects. The
 * province list is fetched once when the view is created, and the adapter reads it by position.
 */
package com.example.parking.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.example.parking.R;
import com.example.parking.basic.fragment.BaseFragment;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 全部城市的离线地图: 按省分组, 点城市的下载按钮下载该城市的地图。
 */
public class AllOfflineMapFragment extends BaseFragment implements OfflineMapManager.OfflineMapDownloadListener {

	/**
	 * Created per view, with this fragment as its download listener.
	 */
	private OfflineMapManager offlineMapManager;
	/**
	 * Fetched once and never reloaded; each redraw reads the state from these province and city
	 * objects.
	 */
	private ArrayList<OfflineMapProvince> provinces;
	private BaseExpandableListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.all_offline_map_fragment, null);
		offlineMapManager = new OfflineMapManager(getActivity(), this);
		provinces = offlineMapManager.getOfflineMapProvinceList();
		// One formatter is shared by all rows and keeps at most one fraction digit.
		final NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(1);
		adapter = new BaseExpandableListAdapter() {
			@Override
			public int getGroupCount() {
				return provinces.size();
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				return provinces.get(groupPosition).getCityList().size();
			}

			@Override
			public Object getGroup(int groupPosition) {
				return provinces.get(groupPosition);
			}

			@Override
			public Object getChild(int groupPosition, int childPosition) {
				return provinces.get(groupPosition).getCityList().get(childPosition);
			}

			@Override
			public long getGroupId(int groupPosition) {
				return groupPosition;
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}

			@Override
			public boolean hasStableIds() {
				// Ids are plain positions, so they are not stable.
				return false;
			}

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(R.layout.offlinemap_group, parent, false);
				}
				((TextView) convertView.findViewById(R.id.group_text)).setText(provinces.get(groupPosition).getProvinceName());
				return convertView;
			}

			@Override
			public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(R.layout.offlinemap_child, parent, false);
				}
				final OfflineMapCity city = provinces.get(groupPosition).getCityList().get(childPosition);
				((TextView) convertView.findViewById(R.id.city_name)).setText(city.getCity());
				((TextView) convertView.findViewById(R.id.city_size)).setText("(" + nf.format(city.getSize() / 1048576F) + ")MB");
				TextView down = (TextView) convertView.findViewById(R.id.city_down);
				// LOADING shows the completion percent and SUCCESS shows done; every other state
				// shows the download prompt.
				switch (city.getState()) {
				case OfflineMapStatus.LOADING:
					down.setText("正在下载" + city.getcompleteCode() + "%");
					break;
				case OfflineMapStatus.SUCCESS:
					down.setText("已下载");
					break;
				default:
					down.setText("下载");
					break;
				}
				// The listener is rebound on every bind because rows are recycled; it captures
				// this row's city.
				down.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps on a downloaded city are ignored; any other state, including one
						// already loading, requests the download.
						if (city.getState() != OfflineMapStatus.SUCCESS) {
							offlineMapManager.downloadByCityName(city.getCity());
							// Redraws at once instead of waiting for the first onDownload report.
							adapter.notifyDataSetChanged();
						}
					}
				});
				return convertView;
			}

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}
		};
		((ExpandableListView) view.findViewById(R.id.list)).setAdapter(adapter);
		return view;
	}

	@Override
	public void onDownload(int status, int completeCode, String name) {
		// Called for each progress report; it redraws every row, not just the city's.
		adapter.notifyDataSetChanged();
		// The toast is skipped when the fragment no longer has an activity.
		if (status == OfflineMapStatus.SUCCESS && getActivity() != null) {
			Toast.makeText(getActivity(), name + "离线地图下载完成", Toast.LENGTH_SHORT).show();
		}
	}
}
