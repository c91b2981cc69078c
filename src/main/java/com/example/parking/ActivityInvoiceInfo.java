/*
 * Lets the user pick a mailing address and enter a paying organisation, then requests an invoice
 * for the bill whose id came in the launching intent's "billId" extra. onCreate loads the address
 * list through ProtocolParkAddressList. Its delegate callbacks only wrap results in Messages, and
 * the handler fills the list, preselects the first entry and stores that entry's id in addressId.
 * Tapping a row replaces addressId. The submit button checks the payer field and addressId before
 * sending ProtocolParkBillGetInvoice; on success the screen toasts, sets result code 1 and closes,
 * and returning from the add-address screen reloads the list.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.example.parking.adapter.InvoiceInfoAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.view.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.landetia.model.ModelAddress;
import com.renvatec.ProtocolParkAddressList;
import com.renvatec.ProtocolParkBillGetInvoice;
import com.tools.MyLog;
import com.tools.Network;

import java.util.List;

/**
 * 功能描述：发票信息
 */
public class ActivityInvoiceInfo extends TitleBaseActivity implements
		ProtocolParkAddressList.ProtocolAddressListDelegate,
		ProtocolParkBillGetInvoice.ProtocolParkBillGetInvoiceDelegate {
	@ViewInject(R.id.lv_invoice_info)
	private MyListView lvInvoiceInfo;
	@ViewInject(R.id.et_institutions)
	private EditText etInstitutions;
	
	private final String TAG = "ActivityInvoiceInfo";
	
	/**
	 * Message codes that tell handleMessage which of the four delegate callbacks produced the
	 * message.
	 */
	private final int MSGADDRESSLISTSUCCESS = 1;
	private final int MSGADDRESSLISTFAILED = 2;
	private final int MSGGETINVOICESUCCESS = 3;
	private final int MSGGETINVOICEFAILED = 4;
	
	private List<ModelAddress> addressList;
	private InvoiceInfoAdapter invoiceInfoAdapter;
	
	/**
	 * Boxed so that null means no address chosen yet; it stays null when the loaded list is empty
	 * or the load failed, and that blocks submission.
	 */
	private Long addressId;
	
	@Override
	public int setContentContainer() {
		return R.layout.activity_invoice_info;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("发票信息");
		setTitleBgColorResource(getResources().getColor(R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

		addressList();
	}
	
	private void initView() {
		lvInvoiceInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The highlight lives in the adapter, but the id is looked up by position in
				// addressList, so adapter rows must keep that list's order; they do, because the
				// handler fills the adapter from it with addAll.
				invoiceInfoAdapter.setSelect(position);
				invoiceInfoAdapter.notifyDataSetChanged();
				addressId = addressList.get(position).getAddress_id();
			}
		});
	}

	@OnClick(R.id.bt_invoice_info_add)
	public void addOnClick(View v) {
		Intent intent = new Intent(this, ActivityAddressEdit.class);
		// Request code 1 is never checked in onActivityResult; only the result code decides
		// whether the list is reloaded.
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.bt_invoice_info_submit)
	public void subitOnClic(View v) {
		// The text is not trimmed, so a payer made only of spaces passes this check.
		if (etInstitutions.getText() == null || "".equals(etInstitutions.getText().toString())) {
			showToast("请输入付款单位");
			return;
		}
		if (addressId == null) {
			showToast("请选择邮寄地址");
			return;
		}
		getInvoice();
	}

	//地址列表
	public void addressList() {
		ProtocolParkAddressList mProtocol = new ProtocolParkAddressList();
		mProtocol.setDelegage(this);
		com.tools.Network mRequest = new com.tools.Network();
		mRequest.send(mProtocol, 1, true, false);
	}

	//获取发票
	private void getInvoice() {
		ProtocolParkBillGetInvoice mProtocol = new ProtocolParkBillGetInvoice();
		mProtocol.setDelegate(this);
		// The bill id is read from the launching intent at submit time, not stored when the screen
		// opens.
		String billId = getIntent().getExtras().getString("billId");
		mProtocol.setAddressId(addressId);
		mProtocol.setBillId(billId);
		mProtocol.setInstitutions(etInstitutions.getText().toString());
		com.tools.Network mRequest = new com.tools.Network();
		mRequest.send(mProtocol, 1, true, false);
	}
	
	@Override
	public void AddressListSuccess(List<ModelAddress> addressList) {
		// Delegate callbacks do no UI work themselves; posting to the handler runs the list and
		// toast updates on the main thread, whichever thread calls back.
		Message msg = new Message();
		msg.what = MSGADDRESSLISTSUCCESS;
		msg.obj = addressList;
		handler.sendMessage(msg);
	}

	@Override
	public void getInvoiceSuccess() {
		Message msg = new Message();
		msg.what = MSGGETINVOICESUCCESS;
		handler.sendMessage(msg);
	}
	
	@Override
	public void AddressListFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = MSGADDRESSLISTFAILED;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

	@Override
	public void getInvoiceFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = MSGGETINVOICEFAILED;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.d(TAG, resultCode+"");
        // Any result other than RESULT_CANCELED reloads the list. The reload reselects row 0 and
        // overwrites addressId, so an earlier tap is discarded.
        if (resultCode != RESULT_CANCELED) {
        	addressList();
		} 
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSGADDRESSLISTSUCCESS:
				addressList = (List<ModelAddress>) msg.obj;
				if (addressList != null) {
					// A new adapter is built on every successful load instead of updating the old
					// one; a null list leaves the previous adapter and addressId as they were.
					invoiceInfoAdapter = new InvoiceInfoAdapter(ActivityInvoiceInfo.this);
					invoiceInfoAdapter.addAll(addressList);
					lvInvoiceInfo.setAdapter(invoiceInfoAdapter);
					if (addressList.size() > 0) {
						invoiceInfoAdapter.setSelect(0);
						invoiceInfoAdapter.notifyDataSetChanged();
						addressId = addressList.get(0).getAddress_id();
					}
				}
				break;
			case MSGADDRESSLISTFAILED:
				showToast(msg.obj.toString());
				break;
			case MSGGETINVOICESUCCESS:
				showToast("索取发票成功");
				// The caller receives result code 1, not RESULT_OK, once the invoice request
				// succeeds.
				setResult(1);
				finish();
				break;
			case MSGGETINVOICEFAILED:
				showToast(msg.obj.toString());
				break;

			default:
				break;
			}
		}
	};
}
