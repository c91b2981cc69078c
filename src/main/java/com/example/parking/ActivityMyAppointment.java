/*
 * Shows the user's current parking reservation and takes it through entering and leaving a car
 * park. onCreate requests the current order detail. Its callback stores orderDetail and posts to
 * mHandler, which fills the views on the UI thread. The order's in/out status sets isInParkMode,
 * and updateMode switches between the reservation layout (enter and cancel buttons) and the parked
 * layout (leave button). Enter and leave each launch a QR scan for a result. The scanned code and
 * the order's bill id then go to the park-in or park-out request, whose callbacks also return
 * through mHandler.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.landetia.model.ModelAppointment;
import com.models.ModelCurrentOrderDetail;
import com.renvatec.ProtocolBillGetCurrentOrderDetail;
import com.renvatec.ProtocolParkInPark;
import com.renvatec.ProtocolParkOutPark;
import com.tools.MyLog;
import com.tools.Network;

/**
 * 我的预约界面
 */
public class ActivityMyAppointment extends TitleBaseActivity implements
		View.OnClickListener, ProtocolBillGetCurrentOrderDetail.ProtocolBillGetCurrentOrderDetailDelegate,
		ProtocolParkInPark.ProtocolParkInParkDelegate, ProtocolParkOutPark.ProtocolParkOutParkDelegate {

	private final String TAG = "ActivityMyAppointment";

	@ViewInject(R.id.tv_park_name)
	private TextView tvParkName;
	@ViewInject(R.id.tv_park_address)
	private TextView tvParkAddress;
	@ViewInject(R.id.tv_lastest_start_time)
	private TextView tvLastestStartTime;
	@ViewInject(R.id.tv_appointment_time)
	private TextView tvAppointmentTime;
	@ViewInject(R.id.tv_appointment_plate_number)
	private TextView tvAppointmentPlateNumber;
	@ViewInject(R.id.tv_appointment_money)
	private TextView tvAppointmentMoney;
	@ViewInject(R.id.tv_in_park_time)
	private TextView tvParkTime;
	@ViewInject(R.id.tv_stop_time)
	private TextView tvStopTime;
	@ViewInject(R.id.tv_park_space)
	private TextView tvParkSpace;
	@ViewInject(R.id.btn_enter_park)
	private Button btnEnterPark;
	@ViewInject(R.id.btn_cancel)
	private Button btnCancelAppointment;
	@ViewInject(R.id.btn_out_park)
	private Button btnOutPark;
	@ViewInject(R.id.rl_appointment_time)
	private RelativeLayout rlAppointmentTime;
	@ViewInject(R.id.rl_lastest_start_time)
	private RelativeLayout rlLastestStartTime;
	@ViewInject(R.id.rl_in_park_time)
	private RelativeLayout rlInParkTime;
	@ViewInject(R.id.rl_stop_time)
	private RelativeLayout rlStopTime;

	/**
	 * Starts false and becomes true only when the order reports in/out status "1" or a park-in
	 * succeeds. updateMode uses it to choose which rows and buttons are visible.
	 */
	private boolean isInParkMode = false;
	/**
	 * What codes for mHandler: one success/fail pair for each of the three requests.
	 */
	private static final int msg_getCurrentOrderBillDetail_success = 1;
	private static final int msg_getCurrentOrderBillDetail_fail = 2;
	private static final int msg_getParkInParkSuccess = 3;
	private static final int msg_getParkInParkFail = 4;
	private static final int msg_getParkOutParkSuccess = 5;
	private static final int msg_getParkOutParkFail = 6;

	/**
	 * Reused by every navigation from this screen and rebuilt before each use.
	 */
	private Intent intent;
	private Bundle bundle;

	@Override
	public int setContentContainer() {
		return R.layout.activity_my_appointment;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("我的预约");
		setLeftButton(backResource,
				backOnClick);
		setTitleBgColorResource(getResources().getColor(
				R.color.home_appointment_parking_spaces));
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request is asynchronous, so this first updateMode shows the reservation layout. Once
		// the detail arrives, setData calls updateMode again.
		getCurrentOrderBillDetailByNet();
		updateMode();
	}

	/**
	 * Does nothing while orderDetail is null. The fee and reserve time get currency and minute
	 * suffixes; for example, a fee of 10 shows as "10元".
	 */
	private void setData() {
		if (orderDetail != null) {
			tvParkName.setText(orderDetail.getPark_name());
			tvParkAddress.setText(orderDetail.getPark_address());
			tvAppointmentTime.setText(orderDetail.getOrder_time());
			tvAppointmentPlateNumber.setText(orderDetail.getCarno());
			tvAppointmentMoney.setText(orderDetail.getOrder_fee() + "元");
			tvLastestStartTime.setText(orderDetail.getOrder_reserve_time()
					+ "分钟");
			// Only the exact string "1" means parked. Any other value, including null, keeps
			// reservation mode, because "1".equals(null) is false.
			isInParkMode = "1".equals(orderDetail.getIn_out_status());
			updateMode();
		}

	}

	/**
	 * Each branch sets the visibility of every row and button, so nothing from the other mode
	 * stays shown. Listeners are attached only to the buttons shown in that mode.
	 */
	private void updateMode() {
		if (isInParkMode == true) {
			rlAppointmentTime.setVisibility(View.GONE);
			rlLastestStartTime.setVisibility(View.GONE);
			rlInParkTime.setVisibility(View.VISIBLE);
			rlStopTime.setVisibility(View.VISIBLE);
			btnEnterPark.setVisibility(View.GONE);
			btnCancelAppointment.setVisibility(View.GONE);
			btnOutPark.setVisibility(View.VISIBLE);
			btnOutPark.setOnClickListener(this);
		} else {
			rlAppointmentTime.setVisibility(View.VISIBLE);
			rlLastestStartTime.setVisibility(View.VISIBLE);
			rlInParkTime.setVisibility(View.GONE);
			rlStopTime.setVisibility(View.GONE);
			btnEnterPark.setVisibility(View.VISIBLE);
			btnCancelAppointment.setVisibility(View.VISIBLE);
			btnOutPark.setVisibility(View.GONE);
			btnEnterPark.setOnClickListener(this);
			btnCancelAppointment.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_enter_park://入库
			//调用二维码扫描功能
			intent = new Intent(ActivityMyAppointment.this,
					ActivityScanCode.class);
			// The scan type in the extras and the request code are the same constant, so
			// onActivityResult can route the result by request code.
			bundle = new Bundle();
			// The request code matches the scan type so onActivityResult routes the scanned code
			// to the park-in call.
			bundle.putInt("scanType", ActivityHome.RESULTTYPESCANCODEINGARAGE);
			intent.putExtras(bundle);
			startActivityForResult(intent, ActivityHome.RESULTTYPESCANCODEINGARAGE);
			break;
		case R.id.btn_cancel://取消预约 
			finish();
			break;
		case R.id.btn_out_park://出库
			//调用二维码扫描功能
			intent = new Intent(ActivityMyAppointment.this,
					ActivityScanCode.class);
			bundle = new Bundle();
			// The same request code and scan type route the scanned code to the park-out call.
			bundle.putInt("scanType", ActivityHome.RESULTTYPESCANCODEOUTGARAGE);
			intent.putExtras(bundle);
			startActivityForResult(intent, ActivityHome.RESULTTYPESCANCODEOUTGARAGE);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, or no scanCode extra, sends nothing. Otherwise the code goes to the
		// matching park-in or park-out call.
		switch (requestCode) {
		case ActivityHome.RESULTTYPESCANCODEINGARAGE://入库操作
			if(data!=null){
				if(data.getExtras().getString("scanCode")!=null){
					String inGarageCode = data.getExtras().getString("scanCode");
					getParkInParkByNet(inGarageCode);
				}
			}
			break;
		case ActivityHome.RESULTTYPESCANCODEOUTGARAGE://出库操作
			if(data!=null){
				if(data.getExtras().getString("scanCode")!=null){
					String outGarageCode = data.getExtras().getString("scanCode");
					getParkOutParkByNet(outGarageCode);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * net
	 */
	private void getCurrentOrderBillDetailByNet() {
		// This progress dialog, like those of the park calls, is dismissed by mHandler after
		// whichever result message arrives.
		showProgressDialog("正在加载当前订单详情");
		ProtocolBillGetCurrentOrderDetail protocol = new ProtocolBillGetCurrentOrderDetail()
				.setDelegage(this);
		new Network().send(protocol, 1, true, false);
	}

	/**
	 * 入库接口
	 * @param parkId
	 */
	private void getParkInParkByNet(String parkId){
		// The bill id comes from the loaded order. If it has not arrived, this stops before the
		// progress dialog so none is left open.
		if (orderDetail == null) {
			showToast("未找到订单");
			return;
		}
		showProgressDialog("正在加载入库详情");
		ProtocolParkInPark protocol = new ProtocolParkInPark();
		protocol.setDelegate(this);
		// The scanned code is sent as the park id, together with the order's bill id.
		protocol.setParkId(parkId);
		protocol.setBillId(orderDetail.getBill_id());
		new Network().send(protocol, 1, true, false);
	}
	
	/**
	 * 出库接口
	 * @param parkId
	 */
	private void getParkOutParkByNet(String parkId){
		if (orderDetail == null) {
			showToast("未找到订单");
			return;
		}
		showProgressDialog("正在加载出库详情");
		ProtocolParkOutPark protocol = new ProtocolParkOutPark();
		protocol.setDelegate(this);
		protocol.setParkId(parkId);
		protocol.setBillId(orderDetail.getBill_id());
		new Network().send(protocol, 1, true, false);
	}
	
	/**
	 * Set only by billGetCurrentOrderDetailSuccess; read by setData and both park calls.
	 */
	ModelCurrentOrderDetail orderDetail;

	/**
	 * msg handler
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msg_getCurrentOrderBillDetail_success:
				setData();
				break;
			case msg_getCurrentOrderBillDetail_fail:
				MyLog.d(TAG, msg.obj.toString());
				break;
			case msg_getParkInParkSuccess://预约的入库
				// Switches to the parked layout locally without reloading the order, and sets the
				// static flag on ActivityHome.
				ActivityHome.isGetAppointmentState = true;
				isInParkMode = true;
				updateMode();
				break;
			case msg_getParkInParkFail:
				MyLog.d(TAG, msg.obj.toString());
				break;
			case msg_getParkOutParkSuccess://预约的出库
				// A successful park-out opens ActivityOutPark with an empty bundle and closes this
				// screen.
				intent = new Intent(ActivityMyAppointment.this,
						ActivityOutPark.class);
				bundle = new Bundle();
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				break;
			case msg_getParkOutParkFail:
				MyLog.d(TAG, msg.obj.toString());
				break;
			}
			// Runs after every message, success or failure, so each request's progress dialog
			// closes.
			dissmissProgress();
		}
	};

	/**
	 * bill get current order detail delegate
	 */
	@Override
	public void billGetCurrentOrderDetailSuccess(
			ModelCurrentOrderDetail currentOrderDetail) {
		// Stored before posting so that setData, run by the handler, reads the new order.
		orderDetail = currentOrderDetail;
		mHandler.sendEmptyMessage(msg_getCurrentOrderBillDetail_success);
	}

	@Override
	public void billGetCurrentOrderDetailFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = msg_getCurrentOrderBillDetail_fail;
		msg.obj = errorMessage;
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void getParkInParkSuccess(int status, ModelAppointment appointment) {
		// The success callbacks post only the message code. The failure callbacks put the error
		// text in obj, which the handler logs.
		Message msg = new Message();
		msg.what = msg_getParkInParkSuccess;
		mHandler.sendMessage(msg);
	}

	@Override
	public void getParkInParkFail(String errorMessage) {
		Message msg = new Message();
		msg.what = msg_getParkInParkFail;
		msg.obj = errorMessage;
		mHandler.sendMessage(msg);
	}

	@Override
	public void getParkOutParkSuccess(int status, ModelAppointment appointment) {
		Message msg = new Message();
		msg.what = msg_getParkOutParkSuccess;
		mHandler.sendMessage(msg);
	}

	@Override
	public void getParkOutParkFail(String errorMessage) {
		Message msg = new Message();
		msg.what = msg_getParkOutParkFail;
		msg.obj = errorMessage;
		mHandler.sendMessage(msg);
	}

}
