/*
 * Lists the saved addresses and lets the user add, edit or delete them. onCreate sets up the
 * adapter's edit and delete callbacks, then requests the list with ProtocolParkAddressList. Add
 * and edit open ActivityAddressEdit for a result, and the list is reloaded when it returns.
 * Deletion goes through a ChoseDialog and ProtocolParkAddressDelete, which reports the row
 * position back. Every protocol callback posts a Message to handler, which updates addressList,
 * the adapter and the ListView.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.example.parking.adapter.AddressManagerAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.dialogs.ChoseDialog;
import com.example.parking.interfaces.ParkInterfaces;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.landetia.model.ModelAddress;
import com.renvatec.ProtocolParkAddressDelete;
import com.renvatec.ProtocolParkAddressList;
import com.tools.MyLog;
import com.tools.Network;

import java.io.Serializable;
import java.util.List;

/**
 * 地址管理页面
 */
public class ActivityAddressManager extends TitleBaseActivity implements
		ProtocolParkAddressList.ProtocolAddressListDelegate,
		ProtocolParkAddressDelete.ProtocolParkAddressDeleteDelegate {

	private final String TAG = "ActivityAddressManager";

	/**
	 * Request codes for ActivityAddressEdit; onActivityResult handles both in one branch.
	 */
	private final int requestAddAddress = 0;
	private final int requestEditAddress = 1;
	/**
	 * Message what codes for handler, distinct within this class.
	 */
	private final int msgAddressListSuccess = 1;
	private final int msgAddressListFailed = 2;
	private final int msgAddressDeleteSuccess = 3;
	private final int msgAddressDeleteFailed = 4;

	@ViewInject(R.id.lv_address_manager)
	private ListView lvAddressManager;

	private AddressManagerAdapter addressManagerAdapter;

	/**
	 * Last list received from the server; the edit callback indexes it by the tapped row position.
	 */
	private List<ModelAddress> addressList;

	@Override
	public int setContentContainer() {
		return R.layout.activity_address_manager;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("地址管理");
		setTitleBgColorResource(getResources().getColor(
				R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListView();
		addressList();
	}

	private void initListView() {

		// The adapter is created before the first request, so handler can fill it when the list
		// arrives.
		addressManagerAdapter = new AddressManagerAdapter(this);

		addressManagerAdapter
				.setLvEditListener(new AddressManagerAdapter.OnClickListener2() {
					@Override
					public void onClick(View v, final int position) {
						// The row callback tells edit from delete by the id of the tapped view.
						switch (v.getId()) {
						case R.id.iv_edit:
							Intent intent = new Intent(
									ActivityAddressManager.this,
									ActivityAddressEdit.class);
							Bundle bundle = new Bundle();
							// The row's model is sent as a Serializable extra, which
							// ActivityAddressEdit reads back in initTitleBar to prefill its form.
							bundle.putSerializable("address",
									(Serializable) addressList.get(position));
							intent.putExtras(bundle);
							startActivityForResult(intent, requestEditAddress);
							break;
						case R.id.iv_delete:

							final ChoseDialog dialog = new ChoseDialog(
									ActivityAddressManager.this);
							dialog.setListener(new ParkInterfaces.OnChoseDialogResultListener() {
								@Override
								public void OnChoseDialogResult(int result) {
									// Only result 1 from the dialog deletes the row; any other
									// result leaves it in place.
									if (result == 1) {
										deleteAddress(position);
									}
								}
							});

							break;
						}
					}
				});
	}

	@OnClick(R.id.tv_add_address)
	public void addOnClick(View v) {
		Intent intent = new Intent(this, ActivityAddressEdit.class);
		startActivityForResult(intent, requestAddAddress);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.d(TAG, resultCode + "");
		switch (requestCode) {
		case requestAddAddress:
		case requestEditAddress:
			// The edit page returns 1 after a save, and backing out returns RESULT_CANCELED, so the
			// list reloads only after an add or edit that succeeded.
			if (resultCode != RESULT_CANCELED) {
				addressList();
			}
			break;
		}
	}

	/**
	 * 地址列表
	 */
	public void addressList() {
		ProtocolParkAddressList protocol = new ProtocolParkAddressList()
				.setDelegage(this);
		new Network().send(protocol, 1, true, false);
	}

	public void deleteAddress(final int position) {
		// The address is read from the adapter's list. The position is sent along with the
		// protocol so that addressDeleteSuccess receives it back and handler knows which row to
		// remove.
		ModelAddress address = addressManagerAdapter.getList().get(position);
		ProtocolParkAddressDelete protocol = new ProtocolParkAddressDelete()
				.setDelegage(this);
		protocol.setPosition(position);
		protocol.setAddressId(address.getAddress_id());
		new Network().send(protocol, 1, true, false);
	}

	@Override
	public void AddressListSuccess(List<ModelAddress> addressList) {
		// List and delete callbacks only post Messages, so the adapter and ListView are touched
		// only in handleMessage.
		Message msg = new Message();
		msg.what = msgAddressListSuccess;
		msg.obj = addressList;
		handler.sendMessage(msg);
	}

	@Override
	public void AddressListFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = msgAddressListFailed;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

	@Override
	public void addressDeleteSuccess(int position) {
		Message msg = new Message();
		msg.what = msgAddressDeleteSuccess;
		msg.obj = position;
		handler.sendMessage(msg);
	}

	@Override
	public void addressDeleteFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = msgAddressDeleteFailed;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgAddressListSuccess:
				addressList = (List<ModelAddress>) msg.obj;
				// A null reply leaves the previous rows in place. Otherwise clearList and addAll
				// replace the adapter's contents, and the adapter is attached to the ListView
				// again.
				if (addressList != null) {
					addressManagerAdapter.clearList();
					addressManagerAdapter.addAll(addressList);
					lvAddressManager.setAdapter(addressManagerAdapter);
				}
				break;
			case msgAddressListFailed:
				showToast(msg.obj.toString());
				break;
			case msgAddressDeleteSuccess:
				// The position returned by the delete protocol is removed at the same index from
				// addressList and from the adapter's list, and notifyDataSetChanged then redraws
				// the rows.
				int position = (Integer) msg.obj;
				addressList.remove(position);
				addressManagerAdapter.getList().remove(position);
				addressManagerAdapter.notifyDataSetChanged();
				showToast("删除成功");
				break;
			case msgAddressDeleteFailed:
				showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
}
