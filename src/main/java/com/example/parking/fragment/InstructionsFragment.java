/*
 * Shows a fixed page of usage instructions for the car-finding hardware by inflating the layout,
 * injecting its text view and writing a set multi-line text into it.
 */
package com.example.parking.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.parking.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InstructionsFragment extends Fragment{

	@ViewInject(R.id.tv)
	private TextView tv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.instructions_fragment, null);
		// Fills the @ViewInject field tv from the inflated view, so intiView has to run after this
		// line or tv is still null.
		ViewUtils.inject(this, view);
		intiView();
		return view;
	}

	private void intiView() {
		// Each part ends in \r\n so that every numbered step shows on its own line.
		tv.setText("智能硬件使用说明\r\n"
				+ "一、	主要功能：智能反向寻车硬件1.0版本主要功能是帮助用户在停车场中快速找到爱车的方位。\r\n"
				+ "二、	使用步骤：\r\n"
				+ "2.1: 领取到一个智能硬件\r\n"
				+ "2.2: 开启硬件的开关\r\n"
				+ "2.3: 开启玩转停车的应用，点击“反向寻车\r\n"
				+ "”2.4: 引导至开启蓝牙，点击“开启”，进行蓝牙搜索配对\r\n"
				+ "2.5: 配对成功后，可以更改自己的名称\r\n"
				+ "2.6: 将硬件插在车载USB上进行充电，自带锂电池可以续航24小时以内\r\n"
				+ "2.7: 将智能硬件放置车内，玩转停车应用会与硬件保持关系\r\n"
				+ "2.8: 用户可以根据应用中显示的距离，找到放在爱车中的硬件即可寻找到    爱车。\r\n"
				+ "三、  硬件更换：当用户发现硬件破损时，可以联系“玩转停车”客服，进行硬件的更换。\r\n"
				+ "四、  硬件提供的数据仅供参考，多种因素会导致数据不精准，如：墙壁阻碍，    射频干扰，电话信号干扰，噪声干扰等。\r\n");
	}

}
