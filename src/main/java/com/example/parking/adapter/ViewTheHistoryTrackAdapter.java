/*
 * Lists ModelTrajectory items by name. In select mode each row shows a check image whose selected
 * state mirrors the item's own select flag, and tapping the image toggles that flag on the model.
 * The selection therefore lives in the list items and survives row recycling. setSelect switches
 * the mode and redraws every row.
 */
package com.example.parking.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.R;
import com.landetia.model.ModelTrajectory;

/**
 * 寻车设备绑定历史记录适配器; 选择模式下每行显示选择框
 */
public class ViewTheHistoryTrackAdapter extends BaseAdapter {
	private Context context;
	private List<ModelTrajectory> trajectoryList;
	/**
	 * False until setSelect(true); it only shows or hides the check images and never changes the
	 * items' flags.
	 */
	private boolean isSelect;

	public ViewTheHistoryTrackAdapter(Context context, List<ModelTrajectory> trajectoryList) {
		this.context = context;
		this.trajectoryList = trajectoryList;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
		// Redraw so the visible rows pick up the new mode.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return trajectoryList == null ? 0 : trajectoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return trajectoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_view_the_history_track, null);
		}
		final ModelTrajectory trajectory = trajectoryList.get(position);
		((TextView) convertView.findViewById(R.id.tv_trajectory_name)).setText(trajectory.getTrajectoryName());
		final ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
		ivCheck.setVisibility(isSelect ? View.VISIBLE : View.GONE);
		// State is restored from the model on every bind, because a recycled row still carries the
		// previous item's state.
		ivCheck.setSelected(trajectory.isSelect());
		// A new listener replaces the old one on each bind, so a recycled row's image toggles its
		// current item.
		ivCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the model and then the image, with no notifyDataSetChanged, so only this
				// row updates.
				trajectory.setSelect(!trajectory.isSelect());
				ivCheck.setSelected(trajectory.isSelect());
			}
		});
		return convertView;
	}
}
