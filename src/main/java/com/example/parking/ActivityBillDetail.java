/*
 * Shows one bill's details from intent extras: park name, entry time, fee, discount, total and
 * payment time. It also acts as the delegate of a pay-info-detail protocol. Its callbacks wrap the
 * result in a Message and post it to a Handler, so the view work runs on the activity's thread. A
 * success stores the bill and calls setData, and a failure shows the error text as a toast.
 */
package com.example.parking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.models.ModelBill;
import com.renvatec.ProtocolParkBillGetPayInfoDetail;

public class ActivityBillDetail extends TitleBaseActivity implements
		ProtocolParkBillGetPayInfoDetail.ProtocolParkBillGetPayInfoDetailDelegate {

	private final String TAG = "ActivityBillDetail";

	@ViewInject(R.id.tv_park_name)
	private TextView tvParkName;
	@ViewInject(R.id.tv_in_time)
	private TextView tvInTime;
	@ViewInject(R.id.tv_fee)
	private TextView tvFee;
	@ViewInject(R.id.tv_yh)
	private TextView tvYh;
	@ViewInject(R.id.tv_yhjs)
	private TextView tvYhjs;
	@ViewInject(R.id.tv_total_fee)
	private TextView tvTotalFee;
	@ViewInject(R.id.tv_pay_time)
	private TextView tvPayTime;

	private ModelBill bill;

	/**
	 * These are the msg.what codes that tell the handler a success from a failure.
	 */
	private final int getPayInfoDetailSuccess = 0;
	private final int getPayInfoDetailFaile = 1;

	@Override
	public int setContentContainer() {
		return R.layout.activity_bill_detail;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("账单明细");
		setTitleBgColorResource(getResources().getColor(
				R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		getBillDetail();
	}

	private void getBillDetail() {
		Bundle bak = getIntent().getExtras();
		tvParkName.setText(bak.getString("park_name"));
		tvInTime.setText(bak.getString("in_time"));
		// Bundle.getDouble returns 0.0 for a missing key, so an absent fee shows as "0.0元". A fee
		// of 12.5 becomes "12.5元".
		tvFee.setText(String.valueOf(bak.getDouble("fee")) + "元");

		// Only is_first_pay == 1 shows the fixed 3 yuan discount. Any other value, including a
		// missing key (getInt returns 0), shows none.
		if (bak.getInt("is_first_pay") == 1) {
			tvYh.setText("-3元");
			tvYhjs.setText("(首次使用减免)");
		} else {
			tvYh.setText("无");
			tvYhjs.setText("");
		}

		// The total is displayed as received, not computed from the fee minus the discount.
		tvTotalFee.setText(String.valueOf(bak.getDouble("total_fee")) + "元");
		tvPayTime.setText(bak.getString("order_end_time"));
	}

	private void setData() {

	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * activity, so messages sent from protocol callbacks are handled there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case getPayInfoDetailSuccess:
				bill = (ModelBill) msg.obj;
				setData();
				break;
			case getPayInfoDetailFaile:
				// For the failure code, msg.obj holds the error message string.
				showToast(msg.obj.toString());
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void billGetPayInfoDetailSuccess(ModelBill bill) {
		Message msg = new Message();
		msg.what = getPayInfoDetailSuccess;
		msg.obj = bill;
		handler.sendMessage(msg);
	}

	@Override
	public void billGetPayInfoDetailFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = getPayInfoDetailFaile;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

}
