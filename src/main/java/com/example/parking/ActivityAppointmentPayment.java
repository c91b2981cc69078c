/*
 * Shows the summary of an appointment passed as a serializable "appointment" extra and lets the
 * user choose a payment option before confirming. The two option rows only swap their check
 * images, so the choice is not stored in any field. Confirm opens ActivityHome with type 3 and the
 * appointment's bill id. If the intent has no extras, appointment stays null, the text views keep
 * their layout values, and confirm sends a null billId.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.landetia.model.ModelAppointment;

public class ActivityAppointmentPayment extends TitleBaseActivity {

	@ViewInject(R.id.tv_appointment_money)
	private TextView tvAppointmentMoney;
	@ViewInject(R.id.tv_appointment_time)
	private TextView tvAppointmentTime;
	@ViewInject(R.id.tv_park_space)
	private TextView tvParkSpace;
	@ViewInject(R.id.tv_lastest_start_time)
	private TextView tvLastestStartTime;
	@ViewInject(R.id.tv_appointment_plate_number)
	private TextView tvAppointmentPlateNumber;

	@ViewInject(R.id.iv_alipay)
	private ImageView ivAlipay;
	@ViewInject(R.id.iv_weixin)
	private ImageView ivWeixin;
	
	private ModelAppointment appointment;

	@Override
	public int setContentContainer() {
		return R.layout.activity_appointment_payment;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.confirm_payment);
		setTitleBgColorResource(getResources().getColor(
				R.color.home_appointment_parking_spaces));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras, initData is skipped because it dereferences appointment.
		if (getIntent().getExtras() != null) {
			appointment = (ModelAppointment) getIntent().getExtras().getSerializable("appointment");
			initData();
		}
	}
	
	private void initData() {
		// The payment is passed as the argument of the how_yuan format string.
		tvAppointmentMoney.setText(getString(R.string.how_yuan, appointment.getPayment()));
		tvAppointmentTime.setText(appointment.getAppointmetTime());
		tvParkSpace.setText(appointment.getParkSpace());
		tvLastestStartTime.setText(appointment.getLastestStartTime());
	}

	@OnClick(R.id.ll_alipay)
	public void aliPayOnClick(View v) {
		// Each handler marks its own icon as selected and resets the other, so after any tap
		// exactly one option looks selected. Before the first tap, both icons show their layout
		// default.
		ivAlipay.setBackgroundResource(R.drawable.img_one_select);
		ivWeixin.setBackgroundResource(R.drawable.check_default);
	}

	@OnClick(R.id.ll_weixin)
	public void weixinOnClick(View v) {
		ivWeixin.setBackgroundResource(R.drawable.img_one_select);
		ivAlipay.setBackgroundResource(R.drawable.check_default);
	}

	@OnClick(R.id.tv_confirm_payment)
	public void confirmPaymentOnClick(View v) {
		Intent intent = new Intent(ActivityAppointmentPayment.this, ActivityHome.class);
		Bundle bundle = new Bundle();
		// These two extras, type 3 and billId, are all this screen passes to ActivityHome.
		bundle.putInt("type", 3);
		// The null check lets confirm run even when no appointment was received.
		bundle.putString("billId", appointment == null ? null : appointment.getBillId());
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
