/*
 * Inflates the hardware screen and sends taps on three entries to their screens; xUtils binds
 * onClick to the three ids, and each id maps to exactly one activity.
 */
package com.example.parking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.parking.ActivityBindCar;
import com.example.parking.ActivityHardwareInstructions;
import com.example.parking.ActivityMySearchCarDevice;
import com.example.parking.R;
import com.example.parking.basic.fragment.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 硬件寻车: 用蓝牙寻车设备找车; 入口到我的设备、绑定设备和设备说明。
 */
public class HardWareModeFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hard_ware_model_fragment, null);
		// Injection is what wires the @OnClick ids; without it the taps do nothing.
		ViewUtils.inject(this, view);
		return view;
	}

	@OnClick({ R.id.ll_has_device, R.id.rl_hardware_bind, R.id.rl_hardware_instructions })
	public void onClick(View v) {
		// Ids not listed fall through and do nothing.
		switch (v.getId()) {
		case R.id.ll_has_device:
			startActivity(new Intent(getActivity(), ActivityMySearchCarDevice.class));
			break;
		case R.id.rl_hardware_bind:
			startActivity(new Intent(getActivity(), ActivityBindCar.class));
			break;
		case R.id.rl_hardware_instructions:
			startActivity(new Intent(getActivity(), ActivityHardwareInstructions.class));
			break;
		}
	}
}
