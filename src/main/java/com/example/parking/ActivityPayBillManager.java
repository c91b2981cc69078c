/*
 * Paid bills list, loaded once in onCreate by a single request for the first 100 bills. Rows show
 * the park name, total and end time; tapping a row passes that bill's fields as extras to
 * ActivityBillDetail, and a title bar button opens the invoice screen. The network callback posts
 * to the handler, which appends to the list the adapter shares.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.parking.adapter.basic.CustomBaseAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.models.ModelBill;
import com.renvatec.ProtocolParkBillGetPayInfoList;
import com.tools.Network;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录: 已支付的账单, 点开看账单详情; 右上角去开发票。
 */
public class ActivityPayBillManager extends TitleBaseActivity implements
		ProtocolParkBillGetPayInfoList.ProtocolParkBillGetPayInfoListDelegate {

	private static final int MSG_LIST = 1, MSG_FAILED = 2;

	@ViewInject(R.id.lv_pay_bill_manager)
	private ListView lvPayBill;

	private CustomBaseAdapter<ModelBill> adapter;
	/**
	 * Same list object as adapter.getList(), assigned in onCreate.
	 */
	private List<ModelBill> bills;

	@Override
	public int setContentContainer() {
		return R.layout.pay_bill_manager_activity;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("缴费记录");
		setTitleBgColorResource(getResources().getColor(R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		setRightButtonSecond(R.string.get_invoice, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityPayBillManager.this, ActivityGetInvoice.class));
			}
		});
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new CustomBaseAdapter<ModelBill>() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_pay_bill_manager, parent, false);
				}
				// Reads from bills, which is the adapter's own list.
				ModelBill bill = bills.get(position);
				((TextView) convertView.findViewById(R.id.tv_park_name)).setText(bill.getPark_name());
				((TextView) convertView.findViewById(R.id.tv_pay_sum)).setText(bill.getTotal_fee() + "元");
				((TextView) convertView.findViewById(R.id.tv_order_end_time)).setText(bill.getOrder_end_time());
				return convertView;
			}
		};
		bills = adapter.getList();
		lvPayBill.setAdapter(adapter);
		lvPayBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ModelBill bill = bills.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("park_name", bill.getPark_name());
				bundle.putString("in_time", bill.getIn_time());
				bundle.putDouble("fee", bill.getFee());
				// The first-pay marker goes on as the int get_ifFirst returns.
				bundle.putInt("is_first_pay", bill.get_ifFirst());
				bundle.putDouble("total_fee", bill.getTotal_fee());
				bundle.putString("order_end_time", bill.getOrder_end_time());
				startActivity(new Intent(ActivityPayBillManager.this, ActivityBillDetail.class).putExtras(bundle));
			}
		});
		ProtocolParkBillGetPayInfoList protocol = new ProtocolParkBillGetPayInfoList();
		protocol.setDelegage(this);
		protocol.setPageStart(0);
		// Only one page of 100 is requested; bills past the hundredth are not fetched.
		protocol.setPageSize(100);
		new Network().send(protocol, 1, true, false);
	}

	@Override
	public void getPayInfoListSuccess(ArrayList<ModelBill> billList) {
		handler.obtainMessage(MSG_LIST, billList).sendToTarget();
	}

	@Override
	public void getPayInfoListFailed(String errorMsg) {
		handler.obtainMessage(MSG_FAILED, errorMsg).sendToTarget();
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_LIST) {
				// Appended rather than replaced; the list is loaded only once, in onCreate.
				bills.addAll((ArrayList<ModelBill>) msg.obj);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ActivityPayBillManager.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};
}
