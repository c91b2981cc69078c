/*
 * Shown after leaving a car park. It chains two requests: first the bill history, then the detail
 * of its first bill, and the handler fills the plate, times and fees from that detail. The title
 * bar has no back button here; the button returns to the home screen and closes this one.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.models.ModelHistoryOrder;
import com.models.ModelHistoryOrderDetail;
import com.renvatec.ProtocolBillGetHistoryOrder;
import com.renvatec.ProtocolGetHistoryOrderBillDetail;
import com.tools.Network;

import java.util.ArrayList;

/**
 * 出场: 预约停车结束后显示这次停车的入场、出场时间和费用, 完成后回到首页。
 */
public class ActivityOutPark extends TitleBaseActivity implements
		ProtocolBillGetHistoryOrder.ProtocolBillGetHistoryOrderDelegate,
		ProtocolGetHistoryOrderBillDetail.ProtocolGetHistoryOrderBillDetailDelegate {

	private static final int MSG_DETAIL = 1;

	@ViewInject(R.id.tv_plate_number)
	private TextView tvPlateNumber;
	@ViewInject(R.id.tv_in_garage)
	private TextView tvInGarage;
	@ViewInject(R.id.tv_out_garage)
	private TextView tvOutGarage;
	@ViewInject(R.id.tv_parking_money)
	private TextView tvParkingMoney;
	@ViewInject(R.id.tv_sum_money)
	private TextView tvSumMoney;
	@ViewInject(R.id.btn_payment)
	private Button btnPayment;

	@Override
	public int setContentContainer() {
		return R.layout.activity_out_park;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("出场成功");
		setTitleBgColorResource(getResources().getColor(R.color.home_parking_query));
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The newest finished bill is the one just left.
		ProtocolBillGetHistoryOrder protocol = new ProtocolBillGetHistoryOrder();
		protocol.setDelegage(this);
		protocol.setData(1, 1);
		new Network().send(protocol, 1, true, false);
	}

	@OnClick(R.id.btn_payment)
	public void finishOnClick(View view) {
		startActivity(new Intent(this, ActivityHome.class));
		// Finishing removes this screen, so back from the home screen does not return here.
		finish();
	}

	@Override
	public void getHistoryOrderBillSuccess(ArrayList<ModelHistoryOrder> list) {
		// With no bill in the list the detail request is never sent, and the fields keep what the
		// layout gives them.
		if (!list.isEmpty()) {
			ProtocolGetHistoryOrderBillDetail protocol = new ProtocolGetHistoryOrderBillDetail();
			protocol.setDelegage(this);
			// Only the first entry's bill_id is used.
			protocol.setData(list.get(0).bill_id);
			new Network().send(protocol, 1, true, false);
		}
	}

	@Override
	public void getHistoryOrderBillFailed(String errorMessage) {
	}

	@Override
	public void getHistoryOrderBillDetailSuccess(ModelHistoryOrderDetail detail) {
		// The callback only posts; the handler sets the text views.
		handler.obtainMessage(MSG_DETAIL, detail).sendToTarget();
	}

	@Override
	public void getHistoryOrderBillDetailFailed(String errorMessage) {
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This is the only message posted to the handler, so msg.what is not checked.
			ModelHistoryOrderDetail detail = (ModelHistoryOrderDetail) msg.obj;
			tvPlateNumber.setText(detail.carno);
			tvInGarage.setText(detail.in_time);
			tvOutGarage.setText(detail.out_time);
			// fee and total_fee are shown as separate amounts, each followed by 元.
			tvParkingMoney.setText(detail.fee + "元");
			tvSumMoney.setText(detail.total_fee + "元");
		}
	};
}
