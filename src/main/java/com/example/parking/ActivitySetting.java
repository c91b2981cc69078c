/*
 * Settings screen that shows on/off preferences kept by SettingSP as open/closed switch images and
 * writes them back when a row is tapped. setInject runs init, which injects the views and then
 * paints each switch and the two summary texts from the stored values. Tapping a toggle row reads
 * the stored value, flips the image and stores the opposite value; the Bluetooth row also turns
 * the adapter on or off. Parking type and search range are edited in other activities started for
 * result, and onActivityResult redraws the matching summary when they return with RESULT_OK.
 */
package com.example.parking;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.sharedpreferences.SettingSP;
import com.example.parking.view.CustomDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**设置
 * 
 *
 */
public class ActivitySetting extends TitleBaseActivity {

	@Override
	public int setContentContainer() {
		return R.layout.setting_activity;
	}

	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.home_setting);
		setTitleBgColorResource(getResources().getColor(R.color.bg_title_blue));
		setLeftButton(backResource, backOnClick);
		return true;
	}
	
	@Override
	public void setInject() {
		// The view fields are filled by ViewUtils.inject inside init, so nothing may touch them
		// before that call.
		init();
		
	}
	@ViewInject(R.id.iv_open_bluetooth)
	private ImageView iv_open_bluetooth;
	
	@ViewInject(R.id.iv_auto_search_parking)
	private ImageView ivAutoSearchParking;//启动时自动搜索自动停车场
	
	@ViewInject(R.id.iv_show_parking_free_seat_count)
	private ImageView ivShowParkingFreeSeatCount;//在列表中显示停车场余位数
	
	@ViewInject(R.id.iv_only_wifi_update)
	private ImageView ivOnlyWifiUpdate;//只在WiFi下更新
	
	@ViewInject(R.id.iv_day_notify)
	private ImageView ivDayNotify;//白天通知
	
	@ViewInject(R.id.tv_parking_type)
	private TextView tv_parking_type;//搜索的停车场类型
	
	@ViewInject(R.id.tv_search_range)
	private TextView tv_search_range;//搜索范围
	
	/** 初始化 */
	private void init() {
		ViewUtils.inject(this);
	
		
		initParkingType();
		initSearchRange();
		
		// Each switch image is chosen from the stored flag, so the screen reflects preferences
		// saved in an earlier session.
		if(SettingSP.isAutoSearchParking(this)){
			ivAutoSearchParking.setImageResource(R.drawable.img_shownum_open);
		}else{
			ivAutoSearchParking.setImageResource(R.drawable.img_shownum_closed);
		}
		if(SettingSP.isOnlyWifiUpdate(this)){
			ivOnlyWifiUpdate.setImageResource(R.drawable.img_shownum_open);
		}else{
			ivOnlyWifiUpdate.setImageResource(R.drawable.img_shownum_closed);
		}
		if(SettingSP.isShowParkingFreeSeatCount(this)){
			ivShowParkingFreeSeatCount.setImageResource(R.drawable.img_shownum_open);
		}else{
			ivShowParkingFreeSeatCount.setImageResource(R.drawable.img_shownum_closed);
		}
		
		if(SettingSP.isBluetooth(this)){
			iv_open_bluetooth.setImageResource(R.drawable.img_shownum_open);
		}else{
			iv_open_bluetooth.setImageResource(R.drawable.img_shownum_closed);
		}
		
		if(SettingSP.isDayNotify(this)){
			ivDayNotify.setImageResource(R.drawable.img_shownum_open);
		}else{
			ivDayNotify.setImageResource(R.drawable.img_shownum_closed);
		}
	}
	
	/**初始化停车场类型*/
	void initParkingType() {
		// Lists the enabled kinds joined by "、", adding the separator only when something precedes
		// it; for example, indoor and community enabled give "室内、社区", and none enabled leaves the
		// text empty.
		String str_parking_type = "";
		if(SettingSP.isIndoor(ActivitySetting.this)){
			str_parking_type += "室内";
		}
		if(SettingSP.isOutdoor(ActivitySetting.this)){
			if(str_parking_type.length()>0){
				str_parking_type +="、";
			}
			str_parking_type += "室外";
		}
		if(SettingSP.isCommunity(ActivitySetting.this)){
			if(str_parking_type.length()>0){
				str_parking_type +="、";
			}
			str_parking_type += "社区";
		}
		tv_parking_type.setText(str_parking_type);
	}

	/**初始化搜索范围*/
	void initSearchRange() {
		String str_SearchRange = "";
		// Only the four known distances map to a label; any other stored value leaves the text
		// empty.
		switch (SettingSP.getSearchRange(this)) {
		case 250:
			str_SearchRange = "250m";
			break;
		case 500:
			str_SearchRange = "500m";
			break;
		case 1000:
			str_SearchRange = "1000m";
			break;
		case 5000:
			str_SearchRange = "5000m";
			break;
		}
		tv_search_range.setText(str_SearchRange);
	}
	
	/**
	 * One handler serves every row; the switch on the clicked view's id picks the action.
	 */
	@OnClick({R.id.rl_auto_search_parking, R.id.rl_only_wifi_update, R.id.rl_day_notify, R.id.rl_open_bluetooth,
		R.id.rl_load_offinemap, R.id.rl_clear_buffer, R.id.rl_show_parking_free_seat_count, R.id.rl_parking_type,
		R.id.rl_search_range})
	public void itemOnClick(View source){
		switch(source.getId()){
		case R.id.rl_auto_search_parking:
			// Toggle pattern used by each switch row: the stored value decides, then both the
			// image and the stored value are set to the opposite state.
			if(SettingSP.isAutoSearchParking(this)){
				ivAutoSearchParking.setImageResource(R.drawable.img_shownum_closed);
				SettingSP.setAutoSearchParking(this,false);
			}else{
				ivAutoSearchParking.setImageResource(R.drawable.img_shownum_open);
				SettingSP.setAutoSearchParking(this,true);
			}
			break;
		case R.id.rl_only_wifi_update:
			if(SettingSP.isOnlyWifiUpdate(this)){
				ivOnlyWifiUpdate.setImageResource(R.drawable.img_shownum_closed);
				SettingSP.setOnlyWifiUpdate(this,false);
			}else{
				ivOnlyWifiUpdate.setImageResource(R.drawable.img_shownum_open);
				SettingSP.setOnlyWifiUpdate(this,true);
			}
			break;
		case R.id.rl_open_bluetooth:
			if(SettingSP.isBluetooth(this)){
				iv_open_bluetooth.setImageResource(R.drawable.img_shownum_closed);
				SettingSP.setBluetooth(this,false);
				// The preference is flipped even when the device has no adapter; in that case only
				// a toast is shown.
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
				if (mBluetoothAdapter == null){
					Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();  
				}else{
				    // disable() is requested only while the adapter is on, and enable() below only
				    // while it is off.
				    if(mBluetoothAdapter.isEnabled()){
				    	mBluetoothAdapter.disable();
				    }
				}
			}else{
				iv_open_bluetooth.setImageResource(R.drawable.img_shownum_open);
				SettingSP.setBluetooth(this,true);
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
				if (mBluetoothAdapter == null){
					Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();
				}else{
					if(!(mBluetoothAdapter.isEnabled())){
				 	   mBluetoothAdapter.enable();
				    }
				}
			}
		
			break;
		case R.id.rl_day_notify:
			if(SettingSP.isDayNotify(this)){
				ivDayNotify.setImageResource(R.drawable.img_shownum_closed);
				SettingSP.setDayNotify(this,false);
			}else{
				ivDayNotify.setImageResource(R.drawable.img_shownum_open);
				SettingSP.setDayNotify(this,true);
			}
			break;
		case R.id.rl_load_offinemap:
			startActivity(new Intent(this,ActivityOfflineMap.class));
			break;
		case R.id.rl_clear_buffer:
			final CustomDialog dialog = new CustomDialog(ActivitySetting.this);
			dialog.setTitle("清除缓存");
			dialog.setContextText("确定清除缓存吗？");
			dialog.setConfirmOnClick(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Initializes the loader with a default configuration when that has not been
					// done yet, so the clear calls have a loader to act on; both the memory and
					// disk caches are then cleared and the dialog is closed.
					if (!ImageLoader.getInstance().isInited()) {
						ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					}
					ImageLoader.getInstance().clearMemoryCache();
					ImageLoader.getInstance().clearDiskCache();
					dialog.dismiss();
					
				}
			});
			dialog.show();
			break;
		case R.id.rl_parking_type:
			// Request code 0 marks parking type and 1 marks search range; onActivityResult uses
			// these codes to pick which summary to redraw.
			startActivityForResult(new Intent(this, ActivityParkingType.class), 0);
			break;
		case R.id.rl_search_range:
			startActivityForResult(new Intent(this, Activity_search_range.class), 1);
			break;
		case R.id.rl_show_parking_free_seat_count:
			if(SettingSP.isShowParkingFreeSeatCount(this)){
				ivShowParkingFreeSeatCount.setImageResource(R.drawable.img_shownum_closed);
				SettingSP.setShowParkingFreeSeatCount(this,false);
			}else{
				ivShowParkingFreeSeatCount.setImageResource(R.drawable.img_shownum_open);
				SettingSP.setShowParkingFreeSeatCount(this,true);
			}
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a back press in the child screen, leave the
		// summaries unchanged.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 0://停车场类型：已封装到initParkingType中
				initParkingType();
				break;
			case 1://搜索范围
				initSearchRange();
				break;
			}
		}
	}

}
