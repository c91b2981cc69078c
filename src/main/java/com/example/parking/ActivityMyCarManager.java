/*
 * Car list with swipe-to-delete. The full list is fetched again on every resume, so a car added in
 * ActivityAddCarno appears on return. Network callbacks only post messages; the handler, created
 * with the activity on the main thread, changes the adapter and shows toasts. A delete request
 * carries the row position, the success callback hands it back, and the handler removes that row.
 */
package com.example.parking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.parking.adapter.MyCarManagerAdapter;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.landetia.model.Model_carInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.renvatec.ProtocolCarDeleteCarno;
import com.renvatec.ProtocolParkCarlist;
import com.tools.GetHight;
import com.tools.Network;

import java.util.List;

/**
 * 车辆管理: 我的车辆列表, 左滑删除, 右上角添加车辆。
 */
public class ActivityMyCarManager extends TitleBaseActivity implements ProtocolParkCarlist.ProtocolCarlistDelegate,
		ProtocolCarDeleteCarno.ProtocolCarDeleteCarnoDelegate, SwipeMenuListView.OnMenuItemClickListener {

	/**
	 * List and failure messages carry their payload in obj; a delete carries the row position in
	 * arg1.
	 */
	private static final int MSG_LIST = 1, MSG_DELETE = 2, MSG_FAILED = 3;

	@ViewInject(R.id.lv_car_manager)
	private SwipeMenuListView lvCarManager;

	private MyCarManagerAdapter adapter;

	@Override
	public int setContentContainer() {
		return R.layout.activity_my_car_manager;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("车辆管理");
		setTitleBgColorResource(getResources().getColor(R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		setRightButton(R.drawable.ico_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityMyCarManager.this, ActivityAddCarno.class));
			}
		});
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new MyCarManagerAdapter(this);
		// Every row gets the same single delete item, 90 dp wide.
		lvCarManager.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(ActivityMyCarManager.this);
				item.setBackground(R.drawable.itemdelete);
				item.setWidth(GetHight.dip2px(ActivityMyCarManager.this, 90));
				item.setTitle(R.string.delete);
				item.setTitleColor(Color.WHITE);
				menu.addMenuItem(item);
			}
		});
		lvCarManager.setOnMenuItemClickListener(this);
		lvCarManager.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ProtocolParkCarlist protocol = new ProtocolParkCarlist();
		protocol.setDelegage(this);
		// Runs on every resume, including the first, so the list is always refreshed from the
		// server.
		new Network().send(protocol, 1, true, false);
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		ProtocolCarDeleteCarno protocol = new ProtocolCarDeleteCarno();
		protocol.setDelegage(this);
		// The row's car id goes to the server, and the position is echoed back on success so the
		// handler knows which row to drop.
		protocol.setCarId(adapter.getItem(position).getCarId());
		protocol.setPosition(position);
		new Network().send(protocol, 1, true, false);
		return false;
	}

	@Override
	public void carlistSuccess(List<Model_carInfo> list) {
		handler.obtainMessage(MSG_LIST, list).sendToTarget();
	}

	@Override
	public void carlistFailed(String errorMsg) {
		handler.obtainMessage(MSG_FAILED, errorMsg).sendToTarget();
	}

	@Override
	public void carDeleteCarnoSuccess(int position) {
		// The position travels in arg1; obj is unused for deletes.
		handler.obtainMessage(MSG_DELETE, position, 0).sendToTarget();
	}

	@Override
	public void carDeleteCarnoFailed(String error) {
		handler.obtainMessage(MSG_FAILED, error).sendToTarget();
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LIST:
				// The old rows are replaced rather than appended, since each resume reloads every
				// car.
				adapter.clearList();
				adapter.addAll((List<Model_carInfo>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case MSG_DELETE:
				// msg.arg1 is an int, so this is remove by index, not remove by object.
				adapter.getList().remove(msg.arg1);
				adapter.notifyDataSetChanged();
				Toast.makeText(ActivityMyCarManager.this, "删除成功", Toast.LENGTH_SHORT).show();
				break;
			case MSG_FAILED:
				Toast.makeText(ActivityMyCarManager.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
