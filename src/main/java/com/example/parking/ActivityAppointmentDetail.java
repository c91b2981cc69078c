/*
 * Loads and shows the booking details for one car park, then lets the user move on to payment. The
 * park name, address and park id come from the launching intent's extras, and the plate number
 * comes from the ModelUserInfo singleton. The park id is sent in a ProtocolParkAppointment
 * request. Its delegate callbacks post messages to the handler, which stores the returned
 * ModelAppointment and fills the remaining fields. The confirm button only acts once that model
 * has arrived.
 */
package com.example.parking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.landetia.model.ModelAppointment;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolParkAppointment;
import com.tools.Network;

/**
 * @description 预约详情
 */
public class ActivityAppointmentDetail extends TitleBaseActivity implements ProtocolParkAppointment.ProtocolParkAppointmentDelegate {
	@ViewInject(R.id.tv_park_name)
	private TextView tvParkName;
	@ViewInject(R.id.tv_park_address)
	private TextView tvParkAddress;
	@ViewInject(R.id.tv_appointment_plate_number)
	private TextView tvAppointmentPlateNumber;
	@ViewInject(R.id.tv_appointment_time)
	private TextView tvAppointmentTime;
	@ViewInject(R.id.tv_park_space)
	private TextView tvParkSpace;
	@ViewInject(R.id.tv_lastest_start_time)
	private TextView tvLastestStartTime;
	@ViewInject(R.id.tv_appointment_money)
	private TextView tvAppointmentMoney;
	
	/**
	 * Null until the handler receives a success message; confirmOnClick checks it before building
	 * the dialog.
	 */
	private ModelAppointment appointment;
	/**
	 * Read from the extras in initData; Bundle.getLong gives 0 when the "parkId" key is absent.
	 */
	private long parkId; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData runs before appointment() because the request reads the parkId that initData
		// stores.
		super.onCreate(savedInstanceState);
		// 初始化数据
		initData();
		// 获取预约数据
		appointment();
	}

	@Override
	public int setContentContainer() {
		return R.layout.activity_appointment_detail;
	}

	@Override
	public void setInject() {
		// xUtils fills the @ViewInject fields and binds @OnClick methods such as confirmOnClick to
		// their view ids.
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.appointment_detail);
		setTitleBgColorResource(getResources().getColor(R.color.home_appointment_parking_spaces));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	private void initView() {
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Name and address are written only when the extra is present, so the layout's own text
		// stays otherwise.
		if (bundle.getString("parkName") != null) {
			tvParkName.setText(bundle.getString("parkName"));
		}
		if (bundle.getString("parkAddress") != null) {
			tvParkAddress.setText(bundle.getString("parkAddress"));
		}
		tvAppointmentPlateNumber.setText(ModelUserInfo.getInstance().getCard());
		parkId = bundle.getLong("parkId");
	}

	/**
	 * 更新数据
	 */
	private void updateData() {
		// The how_yuan format string receives the payment value; the other three fields are copied
		// unchanged from the model.
		tvAppointmentMoney.setText(getString(R.string.how_yuan, appointment.getPayment()));
		tvAppointmentTime.setText(appointment.getAppointmetTime());
		tvParkSpace.setText(appointment.getParkSpace());
		tvLastestStartTime.setText(appointment.getLastestStartTime());
	}

	@OnClick(R.id.btn_confirm)
	public void confirmOnClick(View v) {
		// A tap before the load succeeds, or after it fails, does nothing.
		if (appointment != null) {
			final Dialog dialog = new Dialog(this, R.style.CustomDialog);
			View dialogView = LayoutInflater.from(this).inflate(R.layout.appointment_dialog, null);
			TextView tvAppointmentDetail = (TextView) dialogView.findViewById(R.id.tv_appointment_detail);
			tvAppointmentDetail.setText(getString(R.string.appointment_warn, appointment.getLastestStartTime()));
			Button btnPay = (Button) dialogView.findViewById(R.id.btn_pay);
			btnPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ActivityAppointmentDetail.this,ActivityAppointmentPayment.class);
					Bundle bundle = new Bundle();
					// The loaded model travels to ActivityAppointmentPayment as a Serializable
					// extra under the key "appointment".
					bundle.putSerializable("appointment", appointment);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			dialog.setContentView(dialogView);
			dialog.show();
		}
	}

	/**
	 * 获取预约数据
	 */
	private void appointment() {
		// The dialog stays up until the handler dismisses it in either the success branch or the
		// failure branch.
		showProgressDialog("正在加载数据，请稍候");
		ProtocolParkAppointment ppa = new ProtocolParkAppointment();
		ppa.setDelegage(this);
		ppa.setParkId(parkId);
		
		Network network = new Network();
		network.send(ppa, 1, true, false);
	}


	/**
	 * Built on the thread that creates the activity, so the delegate callbacks reach the views
	 * through this handler. Code 1 carries a ModelAppointment and code 2 carries an error string
	 * shown as a toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取数据成功
			case 1:
				appointment = (ModelAppointment) msg.obj;
				updateData();
				dissmissProgress();
				break;
			// 获取数据失败
			case 2:
				dissmissProgress();
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};



	// 预约活获取数据成功
	@Override
	public void parkAppointmentSuccess(ModelAppointment appointment) {
		// Wraps the result as code 1 so that the view update runs in handleMessage instead of on
		// the callback's thread.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = appointment;
		handler.sendMessage(msg);
	}

	// 预约获取数据失败
	@Override
	public void parkAppointmentFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}


	
}
