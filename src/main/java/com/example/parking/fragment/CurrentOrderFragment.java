/*
 * Each time the fragment resumes, it requests the current order detail over the network. The
 * protocol's delegate callbacks post the result to a handler, which either fills the park card or
 * shows the no-order tip. Tapping the card opens the appointment screen.
 */
package com.example.parking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.parking.ActivityMyAppointment;
import com.example.parking.R;
import com.example.parking.basic.fragment.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.models.ModelCurrentOrderDetail;
import com.renvatec.ProtocolBillGetCurrentOrderDetail;
import com.tools.Network;

/**
 * 当前订单: 进行中的预约或停车, 点开进入我的预约。
 */
public class CurrentOrderFragment extends BaseFragment implements
		ProtocolBillGetCurrentOrderDetail.ProtocolBillGetCurrentOrderDetailDelegate {

	/**
	 * what codes for the handler; on failure the obj holds the error text, which is never shown.
	 */
	private static final int MSG_SUCCESS = 0, MSG_FAILED = 1;

	@ViewInject(R.id.ll_park)
	private LinearLayout llPark;
	@ViewInject(R.id.tv_park_name)
	private TextView tvParkName;
	@ViewInject(R.id.tv_park_address)
	private TextView tvParkAddress;
	@ViewInject(R.id.tv_car_no)
	private TextView tvCarNo;
	@ViewInject(R.id.tv_order_time)
	private TextView tvOrderTime;
	@ViewInject(R.id.tv_order_state)
	private TextView tvOrderState;
	@ViewInject(R.id.tv_no_has_tip)
	private TextView tvNoHasTip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_current_order, null);
		// Injection fills the annotated fields and binds orderOnClick to ll_park; the handler
		// relies on those fields.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new request on every resume, so the card refreshes whenever the screen comes back.
		ProtocolBillGetCurrentOrderDetail protocol = new ProtocolBillGetCurrentOrderDetail();
		protocol.setDelegage(this);
		new Network().send(protocol, 1, true, false);
	}

	@OnClick(R.id.ll_park)
	public void orderOnClick(View view) {
		startActivity(new Intent(getActivity(), ActivityMyAppointment.class));
	}

	@Override
	public void billGetCurrentOrderDetailSuccess(ModelCurrentOrderDetail m) {
		// The callbacks only post messages, so views are touched only in handleMessage.
		handler.obtainMessage(MSG_SUCCESS, m).sendToTarget();
	}

	@Override
	public void billGetCurrentOrderDetailFailed(String error) {
		handler.obtainMessage(MSG_FAILED, error).sendToTarget();
	}

	/**
	 * A Handler made without a looper binds to the looper of the thread that creates the fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that arrives after the view is gone is dropped, because the injected fields
			// would point at a dead layout.
			if (getView() == null) {
				return;
			}
			// Any result other than success, including failure, hides the card and shows the tip.
			boolean has = msg.what == MSG_SUCCESS;
			llPark.setVisibility(has ? View.VISIBLE : View.GONE);
			tvNoHasTip.setVisibility(has ? View.GONE : View.VISIBLE);
			if (has) {
				ModelCurrentOrderDetail order = (ModelCurrentOrderDetail) msg.obj;
				tvParkName.setText(order.getPark_name());
				tvParkAddress.setText(order.getPark_address());
				tvCarNo.setText(order.getCarno());
				tvOrderTime.setText(order.getOrder_time());
				tvOrderState.setText(order.getOrder_state());
			}
		}
	};
}
