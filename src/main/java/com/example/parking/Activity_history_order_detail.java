/*
 * Shows one past parking order that the caller passes in as a serialized ModelHistoryOrder. init
 * fills the known fields, picks one of two layouts, then asks the server for the full detail.
 * Network replies arrive through the delegate callbacks, which post messages to mHandler; the
 * handler fills the views from the detail or closes the screen after a delete. The detail reply
 * also stores park_id on the model, which the park row click uses to open that park's page.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.models.ModelHistoryOrder;
import com.models.ModelHistoryOrderDetail;
import com.renvatec.ProtocolDeleteHistoryOrderBill;
import com.renvatec.ProtocolGetHistoryOrderBillDetail;
import com.tools.Network;

public class Activity_history_order_detail extends TitleBaseActivity implements ProtocolGetHistoryOrderBillDetail.ProtocolGetHistoryOrderBillDetailDelegate,ProtocolDeleteHistoryOrderBill.ProtocolDeleteHistoryOrderBillDetailDelegate {

	@ViewInject(R.id.ll_out_time) private LinearLayout ll_out_time;
	@ViewInject(R.id.ll_in_time) private LinearLayout ll_in_time;
	@ViewInject(R.id.ll_reserve_time) private LinearLayout ll_reserve_time;
	@ViewInject(R.id.ll_fee) private LinearLayout ll_fee;
	@ViewInject(R.id.ll_total_fee) private LinearLayout ll_total_fee;
	@ViewInject(R.id.ll_delete) private RelativeLayout ll_delete;
	@ViewInject(R.id.tv_park_name) private TextView tv_park_name;
	@ViewInject(R.id.tv_car_no) private TextView tv_car_no;
	@ViewInject(R.id.tv_park_address) private TextView tv_park_address;
	@ViewInject(R.id.tv_order_fee) private TextView tv_order_fee;
	@ViewInject(R.id.tv_order_time) private TextView tv_order_time;
	@ViewInject(R.id.tv_order_state) private TextView tv_order_state;
	@ViewInject(R.id.tv_reserve_time) private TextView tv_reserve_time;
	@ViewInject(R.id.tv_out_time) private TextView tv_out_time;
	@ViewInject(R.id.tv_in_time) private TextView tv_in_time;
	@ViewInject(R.id.tv_fee) private TextView tv_fee;
	@ViewInject(R.id.tv_total_fee) private TextView tv_total_fee;
	/**
	 * Order summary from the launching intent; its bill_id keys both network requests.
	 */
	ModelHistoryOrder model;

	static final int msg_getHistoryOrderBillDetail_success = 0;
	static final int msg_getHistoryOrderBillDetail_fail = 1;
	static final int msg_deleteHistoryOrderBill_success = 2;
	static final int msg_deleteHistoryOrderBill_fail = 3;
	/**
	 * The delegate callbacks only post messages, so every view update and the finish happen in
	 * this handler. Failure codes 1 and 3 fall to default and change nothing, so the current views
	 * stay as shown.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case msg_getHistoryOrderBillDetail_success:
				ModelHistoryOrderDetail model_data = (ModelHistoryOrderDetail) msg.obj;
				// Copied so that a later tap on the park row opens the park named in the server's
				// detail.
				model.park_id = model_data.park_id;
				refreshView(model_data);
				break;
			case msg_deleteHistoryOrderBill_success:
				finish();
				break;
			default:
                break;
			}
		};
	};

	@Override
	public int setContentContainer() {
		return R.layout.activity_history_order_detail;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
		// init reads the injected views, so it has to run after inject.
		init();
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("历史纪录");
		setTitleBgColorResource(getResources().getColor(
				R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		return true;
	}
	private void init() {
		model = new ModelHistoryOrder();
		// Replaces the fresh instance with the intent's extra; the key must match the one the
		// caller used.
		model = (ModelHistoryOrder) getIntent().getSerializableExtra(
				"ser_key_ModelHistoryOrder");
		tv_park_name.setText(model.park_name);
		tv_park_address.setText(model.park_address);
		tv_order_state.setText(model.order_state);
		// Type 1 shows the reservation time and the delete row and hides the entry, exit and fee
		// rows; any other value shows the completed layout.
		if(model.order_state_type == 1)
		{
			showCloseOrder();
		}
		else
		{
			showFinishedOrder();
		}

		getHistoryOrderBillDetailByNet();
	}
	
	void showFinishedOrder()
	{
		ll_reserve_time.setVisibility(View.GONE);
		ll_delete.setVisibility(View.GONE);
		
		ll_in_time.setVisibility(View.VISIBLE);
		ll_out_time.setVisibility(View.VISIBLE);
		ll_fee.setVisibility(View.VISIBLE);
		ll_total_fee.setVisibility(View.VISIBLE);
	}
	
	void showCloseOrder()
	{
		ll_reserve_time.setVisibility(View.VISIBLE);
		ll_delete.setVisibility(View.VISIBLE);
		
		ll_in_time.setVisibility(View.GONE);
		ll_out_time.setVisibility(View.GONE);
		ll_fee.setVisibility(View.GONE);
		ll_total_fee.setVisibility(View.GONE);
	}
	void refreshView(ModelHistoryOrderDetail model_data)
	{
		// The fill method is picked by the detail's own type, not the intent model's. If the two
		// types differ, the fields filled will not match the rows that init made visible.
		if(model_data.order_state_type == 1)
		{
			refreshCloseView(model_data);
		}
		else
		{
			refreshFinishedView(model_data);
		}
	}
	void refreshCloseView(ModelHistoryOrderDetail model_data)
	{
		tv_car_no.setText(model_data.carno);
		tv_order_fee.setText(model_data.order_fee + "元");
		tv_order_time.setText(model_data.order_time);
		// Reservation time is shown in minutes; for example, 15 becomes 15分.
		tv_reserve_time.setText(model_data.reserve_time+"分");
		tv_order_state.setText(model_data.order_state);
	}
	void refreshFinishedView(ModelHistoryOrderDetail model_data)
	{
		tv_car_no.setText(model_data.carno);
		tv_order_fee.setText(model_data.order_fee + "元");
		tv_order_time.setText(model_data.order_time);
		tv_order_state.setText(model_data.order_state);
		tv_in_time.setText(model_data.in_time);
		tv_out_time.setText(model_data.out_time);
		tv_fee.setText(model_data.fee + "元");
		tv_total_fee.setText(model_data.total_fee + "元");
	}

	void getHistoryOrderBillDetailByNet() {
		ProtocolGetHistoryOrderBillDetail _protocol = new ProtocolGetHistoryOrderBillDetail().setDelegage(this);
		_protocol.setData(model.bill_id);

		Network network = new Network();
		network.send(_protocol, 1, true, false);

	}
	void deleteHistoryOrderBillByNet() {
		ProtocolDeleteHistoryOrderBill _protocol = new ProtocolDeleteHistoryOrderBill().setDelegage(this);
		_protocol.setData(model.bill_id);

		Network network = new Network();
		network.send(_protocol, 1, true, false);

	}

	
	/**
	 * Called by the protocol when the detail arrives; the model travels in msg.obj for the handler
	 * to read.
	 */
	@Override
	public void getHistoryOrderBillDetailSuccess(
			ModelHistoryOrderDetail model) {
		Message msg = new Message();
		msg.what = msg_getHistoryOrderBillDetail_success;
		msg.obj = model;
		mHandler.sendMessage(msg);
		
	}

	@Override
	public void getHistoryOrderBillDetailFailed(String errorMessage) {
		mHandler.sendEmptyMessage(msg_getHistoryOrderBillDetail_fail);
	}

	@Override
	public void deleteHistoryOrderBillSuccess(String bill_id) {
		Message msg = new Message();
		msg.what = msg_deleteHistoryOrderBill_success;
		msg.obj = bill_id;
		mHandler.sendMessage(msg);
		
	}

	@Override
	public void deleteHistoryOrderBillFailed(String errorMessage) {
		mHandler.sendEmptyMessage(msg_deleteHistoryOrderBill_fail);
		
	}
	
	@OnClick({R.id.ll_park,R.id.ll_delete})
	public void itemOnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_park:
			{
				// The park ID is passed through a static setter, not through the intent, before
				// the detail screen starts.
				ActivityParkingDetail.setParkID(model.park_id);
				Intent intents = new Intent(this,ActivityParkingDetail.class);
				startActivity(intents);
				break;
			}
			case R.id.ll_delete:
			{
				// The delete row is visible only for type-1 orders; a successful delete closes
				// this screen.
				deleteHistoryOrderBillByNet();
				break;
			}
		}
	}

}
