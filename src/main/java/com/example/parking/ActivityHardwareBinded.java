/*
 * Screen for bound devices: it gives TitleBaseActivity its layout, lets ViewUtils inject the
 * annotated views, and sets a blue title bar with a back button.
 */
package com.example.parking;

import android.os.Bundle;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ActivityHardwareBinded extends TitleBaseActivity {

	/**
	 * Assigned by ViewUtils.inject from R.id.lv_device, not by findViewById.
	 */
	@ViewInject(R.id.lv_device)
	private SwipeMenuListView lvDevice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int setContentContainer() {
		return R.layout.activity_hardware_binded;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		this.setTitleText("已绑定的设备");
		this.setTitleBgColorResource(getResources().getColor(
				R.color.bg_title_blue));
		this.setLeftButton(backResource, backOnClick);
		return true;
	}

	/**
	 * Takes clicks from both search_for_car and navigate, told apart by view ID.
	 */
	@OnClick({ R.id.search_for_car, R.id.navigate })
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.search_for_car:
			break;
		case R.id.navigate:
			break;
		}
	}
}
