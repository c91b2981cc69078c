/*
 * Shows the user's bills that still lack an invoice page by page, lets the user tick bills, and
 * hands the chosen bill IDs to ActivityInvoiceInfo. getPayInfoList sends the request, and the
 * delegate callbacks turn each reply into a Message for handler. handler keeps billList, chWhatMap
 * and the adapter in step, with chWhatMap keyed by list position. Pull-down resets pageStart to 1
 * so the reply replaces everything, while pull-up appends the next page. When ActivityInvoiceInfo
 * returns result code 1 this screen closes too.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.parking.adapter.GetInvoiceAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.dialogs.TitleInfoDialog;
import com.example.parking.interfaces.ParkInterfaces;
import com.example.parking.util.Constant;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.models.ModelBill;
import com.renvatec.ProtocolParkBillGetPayInfoList;
import com.pulltorefreshview.PullToRefreshView;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityGetInvoice extends TitleBaseActivity implements
		ProtocolParkBillGetPayInfoList.ProtocolParkBillGetPayInfoListDelegate {
	@ViewInject(R.id.lv_get_invoice)
	private ListView lvGetInvoice;
	@ViewInject(R.id.pull_to_refresh_view)
	private PullToRefreshView pullToRefreshView;

	/**
	 * One-based number of the next page to fetch; handler raises it after the first page and after
	 * each non-empty later page.
	 */
	private int pageStart = 1;
	private GetInvoiceAdapter getInvoiceAdapter;
	/**
	 * Selection state keyed by position in billList, 0 to size-1, each new bill starting as false;
	 * getInvoiceOnClick walks these keys in order.
	 */
	private HashMap<Integer, Boolean> chWhatMap;
	private List<ModelBill> billList;

	private final int MSGGETPAYINFOLISTSUCCESS = 0;
	private final int MSGGETPAYINFOLISTFAIL = 1;

	@Override
	public int setContentContainer() {
		return R.layout.activity_get_invoice;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		this.setTitleText("索取发票");
		this.setTitleBgColorResource(getResources().getColor(
				R.color.home_parking_query));
		this.setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getPayInfoList();
	}

	/**
	 * 初始化当前布局
	 */
	private void initView() {

		// Toggles the tapped row, which needs handler to have already made an entry for that
		// position; only the adapter is notified, the map is not passed again.
		lvGetInvoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				boolean isSelect = chWhatMap.get(position);
				chWhatMap.put(position, !isSelect);
				getInvoiceAdapter.notifyDataSetChanged();
			}
		});

		pullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Back to page one, so the reply takes the first-page branch in handler
						// and replaces the list.
						pageStart = 1;
						getPayInfoList();
					}
				});

		pullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// pageStart is left as handler last set it, so this asks for the page
						// after those already shown.
						getPayInfoList();
					}
				});
	}

	@OnClick(R.id.btn_all_select)
	public void allSelectOnClick(View v) {
		for (int i = 0; i < chWhatMap.size(); i++) {
			Boolean b = chWhatMap.get(i);
			chWhatMap.put(i, true);
		}
		getInvoiceAdapter.setmChWhatMap(chWhatMap);
		getInvoiceAdapter.notifyDataSetChanged();
	}

	@OnClick(R.id.btn_get_invoice)
	public void getInvoiceOnClick(View v) {
		boolean isFirst = true;
		StringBuffer billId = new StringBuffer();
		// Joins the IDs of ticked bills with commas in list order, e.g. positions 0 and 2 ticked
		// with IDs 11 and 13 give "11,13"; isFirst keeps a comma off the front.
		for (int i = 0; i < chWhatMap.size(); i++) {
			if (chWhatMap.get(i)) {
				if (isFirst) {
					billId.append(billList.get(i).getBill_id().toString());
				} else {

					billId.append(","
							+ billList.get(i).getBill_id().toString());
				}
				isFirst = false;
			}
		}

		// An empty string means no entry was true, which includes an empty list.
		if ("".equals(billId.toString())) {
			showToast("请选择订单");
		} else {
			Intent intent = new Intent(ActivityGetInvoice.this,
					ActivityInvoiceInfo.class);
			Bundle bundle = new Bundle();
			bundle.putString("billId", billId.toString());
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * 获取订单列表
	 */
	private void getPayInfoList() {
		// The request is built and sent only inside the dialog's result listener, and the result
		// value passed in is not examined.
		TitleInfoDialog dialog = new TitleInfoDialog(this);
		dialog.setListener(new ParkInterfaces.OnChoseDialogResultListener() {

			@Override
			public void OnChoseDialogResult(int result) {
				ProtocolParkBillGetPayInfoList protocol = new ProtocolParkBillGetPayInfoList();
				protocol.setDelegage(ActivityGetInvoice.this);
				protocol.setInvoiceStatus("0");
				// Offset is page size times the pages already loaded, e.g. pageStart 2 with page
				// size 10 gives 10.
				protocol.setPageStart(Constant.PAGESIZENUM * (pageStart - 1));
				protocol.setPageSize(Constant.PAGESIZENUM);
				(new Network()).send(protocol, 1, true, false);
			}
		});
	}

	/**
	 * Both callbacks only wrap the result in a Message; handler, created with the activity,
	 * applies it on the main thread.
	 */
	@Override
	public void getPayInfoListSuccess(ArrayList<ModelBill> data) {
		Message msg = new Message();
		msg.what = MSGGETPAYINFOLISTSUCCESS;
		msg.obj = data;
		handler.sendMessage(msg);
	}

	@Override
	public void getPayInfoListFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = MSGGETPAYINFOLISTFAIL;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSGGETPAYINFOLISTSUCCESS:
				// First page: the reply becomes the whole list, the selection map is rebuilt with
				// one false entry per bill, and a fresh adapter is attached.
				if (pageStart == 1) {
					pageStart++;
					billList = (List<ModelBill>) msg.obj;

					chWhatMap = new HashMap<Integer, Boolean>();

					for (int i = 0; i < billList.size(); i++) {
						chWhatMap.put(i, false);
					}

					getInvoiceAdapter = new GetInvoiceAdapter(
							ActivityGetInvoice.this, chWhatMap);
					getInvoiceAdapter.addAll(billList);
					getInvoiceAdapter.notifyDataSetChanged();
					lvGetInvoice.setAdapter(getInvoiceAdapter);
					pullToRefreshView.onHeaderRefreshComplete();
					pullToRefreshView.onFooterRefreshComplete();
				} else {
					List<ModelBill> billList = (List<ModelBill>) msg.obj;
					// An empty later page leaves pageStart unchanged, so the next pull-up asks for
					// the same offset again.
					if (billList == null || billList.size() == 0) {
						showToast("当前没有更多的数据");
						pullToRefreshView.onFooterRefreshComplete();
					} else {
						pageStart++;

						if (billList != null && billList.size() != 0) {
							// New keys start at the old field list size, so this must run before
							// the field list grows; e.g. 10 bills held and 10 arriving give keys
							// 10 to 19.
							for (int i = ActivityGetInvoice.this.billList
									.size(); i < ActivityGetInvoice.this.billList
									.size() + billList.size(); i++) {
								chWhatMap.put(i, false);
							}
						}

						ActivityGetInvoice.this.billList.addAll(billList);
						getInvoiceAdapter.addAll(billList);
						getInvoiceAdapter.notifyDataSetChanged();
						pullToRefreshView.onHeaderRefreshComplete();
						pullToRefreshView.onFooterRefreshComplete();
					}
				}
				break;
			case MSGGETPAYINFOLISTFAIL:
				// Both refresh indicators stop, while pageStart and the loaded list stay as they
				// were.
				showToast(msg.obj.toString());
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Any request code closes this screen once ActivityInvoiceInfo returns result code 1.
		if (responseCode == 1) {
			finish();
		}
	}
}
