/*
 * Shows the entry and exit times and fee from intent extras, then computes the amount owed through
 * the overridable getNeedMoney. The result is kept in needMoney, where the payment dialog's
 * listener reads it and passes it on to ActivityConfirmPayment with the chosen payment name.
 * Subclasses change the amount by overriding getNeedMoney.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.dialogs.DialogParkingPaymentChose;
import com.example.parking.interfaces.ParkInterfaces;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 停车缴费详情: 扫描停车票后显示入场、出场时间和应付金额, 选择支付方式后去确认支付。
 */
public class ActivityParkPayDetail extends TitleBaseActivity {

	@ViewInject(R.id.tv_in_garage)
	private TextView tvInGarage;
	@ViewInject(R.id.tv_out_garage)
	private TextView tvOutGarage;
	@ViewInject(R.id.tv_parking_money)
	private TextView tvParkingMoney;
	@ViewInject(R.id.tv_need_money)
	private TextView tvNeedMoney;

	/** 应付金额 */
	protected double needMoney;

	@Override
	public int setContentContainer() {
		return R.layout.activity_park_pay_detail;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("停车缴费");
		setTitleBgColorResource(getResources().getColor(R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must supply extras under these keys; there is no null check on the bundle.
		Bundle bundle = getIntent().getExtras();
		tvInGarage.setText(bundle.getString("Entry_Parking_Time"));
		tvOutGarage.setText(bundle.getString("Exit_Parking_Time"));
		// getDouble gives 0.0 if the key is missing.
		double value = bundle.getDouble("Pay_Cash_Value");
		tvParkingMoney.setText(value + "元");
		// Called from onCreate, so a subclass's override applies here: in the first-use screen
		// 10.0 becomes 7.0.
		needMoney = getNeedMoney(value);
		tvNeedMoney.setText(needMoney + "元");
	}

	/** The amount to pay for the parking fee. */
	protected double getNeedMoney(double value) {
		return value;
	}

	@OnClick(R.id.btn_payment)
	public void paymentOnClick(View view) {
		DialogParkingPaymentChose dialog = new DialogParkingPaymentChose(this, R.layout.dialog_park_payment);
		dialog.setListener(new ParkInterfaces.OnjiandangDialogResultListener() {
			@Override
			public void OnDialogResult(int result, int nId) {
				Bundle bundle = new Bundle();
				// nId 1 selects 支付宝; any other value is treated as 微信.
				bundle.putString("paymentName", nId == 1 ? "支付宝" : "微信");
				// Passed as text, for example "7.0元", not as a number.
				bundle.putString("paymentMoney", needMoney + "元");
				startActivity(new Intent(ActivityParkPayDetail.this, ActivityConfirmPayment.class).putExtras(bundle));
			}
		});
	}
}
