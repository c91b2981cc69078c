/*
 * Lets the user search parks by keyword near the current location and returns the tapped park to
 * the calling activity. The search button sends a ProtocolParkSearch built from Tools.lon,
 * Tools.lat and the keyword. Its delegate callbacks wrap the result or the error in a Message for
 * the handler, which replaces or clears parkList and the adapter. Tapping a row returns that
 * park's name, id and address with RESULT_OK and finishes, and the clear button empties the
 * keyword and the list.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.solravel.AdaptParkSerchList;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.models.ModelPark;
import com.renvatec.ProtocolParkSearch;
import com.calnevan.Location.Tools;
import com.tools.Network;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动查询停车场
 */
public class ActivityGetCurrentParkByHand extends TitleBaseActivity implements
		ProtocolParkSearch.ProtocolParkSearchDelegate {
	@ViewInject(R.id.lv_park_manager)
	private ListView lvparkManager; // 停车场管理界面
	@ViewInject(R.id.et_park_keyword)
	private EditText etparkkeyword; // 查询关键字

	/**
	 * This list is kept in the same order as the adapter so a list position indexes it directly;
	 * it is null after a failure or a clear.
	 */
	private List<ModelPark> parkList; // 停车场列表
	private AdaptParkSerchList parkManagerAdapter; // 停车场列表adapter

	private final String TAG = "ActivityGetCurrentParkByHand";
	private final int msgParkListSuccess = 1;
	private final int msgParkListFailed = 2;

	@Override
	public int setContentContainer() {
		return R.layout.activity_park_serch_by_hand;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("停车场查询选择");
		setTitleBgColorResource(getResources().getColor(
				R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListView();
	}

	/* 通过listview展现计算结果 */
	private void initListView() {
		// The adapter is attached to the ListView only when results arrive or the list is cleared.
		parkManagerAdapter = new AdaptParkSerchList(this);
		lvparkManager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("======");
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				// position indexes parkList, which the handler sets together with the adapter
				// contents.
				bundle.putString("parkname", parkList.get(position).getName());
				bundle.putInt("parkid", parkList.get(position).getParkId());
				bundle.putString("parkaddress",parkList.get(position).getAddress());
				resultIntent.putExtras(bundle);
				ActivityGetCurrentParkByHand.this.setResult(
						RESULT_OK, resultIntent);
				finish();
			}
		});

	}

	@OnClick({ R.id.iv_part_serch })
	public void serchOnClick(View view) {
		parkList();
	}

	@OnClick({ R.id.iv_add })
	public void addOnClick(View view) {
		// Produces the same empty state as the failure branch of the handler.
		etparkkeyword.setText("");
		parkList = null;
		parkManagerAdapter.clearList();
		lvparkManager.setAdapter(parkManagerAdapter);
		parkManagerAdapter.notifyDataSetChanged();
	}

	/**
	 * The delegate callbacks only post messages here, so changes to the list and toasts happen on
	 * the thread that created the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgParkListSuccess:
				// A null result leaves the previous list and adapter untouched.
				if (msg.obj != null) {
					parkList = (List<ModelPark>) msg.obj;
					parkManagerAdapter.clearList();
					parkManagerAdapter.addAll(parkList);
					lvparkManager.setAdapter(parkManagerAdapter);
					parkManagerAdapter.notifyDataSetChanged();
				}
				break;
			case msgParkListFailed:
				// msg.obj is the error string passed to ParkSearchFailed.
				showToast(msg.obj.toString());
				parkList = null;
				parkManagerAdapter.clearList();
				lvparkManager.setAdapter(parkManagerAdapter);
				parkManagerAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取停车场的列表信息
	 */
	public void parkList() {
		// An empty keyword still sends a request; only a null Editable is skipped.
		if (etparkkeyword.getText() != null) {
			ProtocolParkSearch protocol = new ProtocolParkSearch()
					.setDelegage(ActivityGetCurrentParkByHand.this);
			System.out.println("=======关键字=======");
			System.out.println(etparkkeyword.getText());
			// The position is read from the static Tools.lon and Tools.lat, so each search uses
			// whatever values they held last.
			protocol.setData(Tools.lon, Tools.lat,
					etparkkeyword.getText().toString(), 5000L);
			new Network().send(protocol, 1, true, false);
		}
	}

	@Override
	public void ParkSearchSuccess(ArrayList<ModelPark> park) {
		Message msg = new Message();
		msg.what = msgParkListSuccess;
		msg.obj = park;
		handler.sendMessage(msg);
	}

	@Override
	public void ParkSearchFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = msgParkListFailed;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}

}
