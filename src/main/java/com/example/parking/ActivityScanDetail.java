/*
 * Shows the details of a parked car and leads on to payment. The overrides supply the layout, the
 * injection step and the title bar. ViewUtils.inject fills the @ViewInject fields and binds
 * paymentOnClick to the payment button. The ProtocolParkInPark callbacks post to handler, which
 * stores the appointment and calls setData on the thread that owns the views.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.landetia.model.ModelAppointment;
import com.renvatec.ProtocolParkInPark;
import com.tools.MyLog;

public class ActivityScanDetail extends TitleBaseActivity implements ProtocolParkInPark.ProtocolParkInParkDelegate {

	private final String TAG = "ActivityScanDetail";

	@ViewInject(R.id.tv_plate_number)
	private TextView tvPlateNumber;
	@ViewInject(R.id.tv_residence_time)
	private TextView tvResidenceTime;
	@ViewInject(R.id.tv_parking_money)
	private TextView tvParkingMoney;
	@ViewInject(R.id.tv_appointment_money)
	private TextView tvAppointmentMoney;

	@ViewInject(R.id.tv_sum_money)
	private TextView tvSumMoney;

	@ViewInject(R.id.tv_in_garage)
	private TextView tvInGarage;
	@ViewInject(R.id.tv_out_garage)
	private TextView tvOutGarage;

	@Override
	public int setContentContainer() {
		return R.layout.activity_scan_detail;
	}

	@Override
	public void setInject() {
		// The injected view fields stay null until this runs.
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.scan_detail);
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void setData() {
	}

	@OnClick(R.id.btn_payment)
	public void paymentOnClick(View v) {
		// Opens ActivityAppointmentPayment with a fixed name and amount, passed under
		// "paymentName" and "paymentMoney".
		Intent intent = new Intent(this, ActivityAppointmentPayment.class);

		Bundle bundle = new Bundle();
		bundle.putString("paymentName", "停车费用");
		bundle.putString("paymentMoney", "30");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	private ModelAppointment appointment;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The progress indicator is dismissed before either kind of result is handled.
			dissmissProgress();
			switch (msg.what) {
			// what 1 carries a ModelAppointment and what 2 carries the error text, matching the
			// two callbacks below.
			case 1:
				// 操作成功！
				appointment = (ModelAppointment) msg.obj;
				setData();
				break;
			case 2:
				// A failure is only logged under TAG; nothing is shown to the user.
				MyLog.d(TAG, msg.obj.toString());
				break;
			}
		};
	};

	@Override
	public void getParkInParkSuccess(int status, ModelAppointment appointment) {
		// The appointment goes into the message so that handler can store it and refresh the
		// screen on its own thread.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = appointment;
		handler.sendMessage(msg);
	}

	@Override
	public void getParkInParkFail(String errorMessage) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}
}
