/*
 * Lists the Bluetooth devices already paired with the phone and links to the bind, instructions
 * and history screens. On every resume the list is rebuilt from the adapter's bonded set, and the
 * panel holding it swaps with a no-device tip depending on whether any were found. devices and the
 * adapter share one list, so filling devices is what the adapter shows.
 */
package com.example.parking;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.parking.adapter.basic.CustomBaseAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.landetia.model.ModelDevice;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 寻车设备: 已配对的蓝牙寻车设备, 以及绑定、说明和绑定历史的入口。
 */
public class ActivityMySearchCarDevice extends TitleBaseActivity {

	@ViewInject(R.id.ll_has_device)
	private LinearLayout llHasDevice;
	@ViewInject(R.id.lv_device)
	private ListView lvDevice;
	@ViewInject(R.id.tv_no_has_tip)
	private TextView tvNoHasTip;

	private CustomBaseAdapter<ModelDevice> adapter;
	/**
	 * Same list object as adapter.getList(), assigned in onCreate.
	 */
	private List<ModelDevice> devices;

	@Override
	public int setContentContainer() {
		return R.layout.activity_my_search_car_device;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("寻车设备");
		setTitleBgColorResource(getResources().getColor(R.color.bg_title_blue));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new CustomBaseAdapter<ModelDevice>() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_device, parent, false);
				}
				((TextView) convertView.findViewById(R.id.tv_device_id)).setText(devices.get(position).getDeviceName());
				return convertView;
			}
		};
		// Must happen before onResume fills devices, which it does since onCreate runs first.
		devices = adapter.getList();
		lvDevice.setAdapter(adapter);
		lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every row opens the same screen; the position is not used.
				startActivity(new Intent(ActivityMySearchCarDevice.this, ActivityHardwareBinded.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so that repeated resumes do not list a device twice.
		devices.clear();
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns null when the phone has no Bluetooth; the list then stays
		// empty and the tip shows.
		if (bluetooth != null && bluetooth.getBondedDevices() != null) {
			for (BluetoothDevice device : bluetooth.getBondedDevices()) {
				ModelDevice d = new ModelDevice();
				// A paired device can report no name, so its address is shown instead of a blank
				// row.
				d.setDeviceName(device.getName() == null ? device.getAddress() : device.getName());
				devices.add(d);
			}
		}
		adapter.notifyDataSetChanged();
		// Empty list: panel hidden, tip shown; otherwise the reverse.
		llHasDevice.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
		tvNoHasTip.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@OnClick({ R.id.rl_hardware_bind, R.id.rl_hardware_instructions, R.id.rl_view_history_track })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hardware_bind:
			startActivity(new Intent(this, ActivityBindCar.class));
			break;
		case R.id.rl_hardware_instructions:
			startActivity(new Intent(this, ActivityHardwareInstructions.class));
			break;
		case R.id.rl_view_history_track:
			startActivity(new Intent(this, ActivityViewTheHistoryTrack.class));
			break;
		}
	}
}
