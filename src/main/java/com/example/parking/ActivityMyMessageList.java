/*
 * Paged message list. loadMessages asks for PAGESIZE messages starting at the count already held,
 * so the first load and each footer pull append the next page, while a header pull clears the list
 * first so the load starts again from zero. Tapping a row fetches its detail, which updates that
 * message's read flag and opens a dialog; swiping deletes by message id. Every network callback
 * posts to the handler, which alone changes messages, ends the refresh animations and shows
 * toasts.
 */
package com.example.parking;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.models.ModelMessage;
import com.pulltorefreshview.PullToRefreshView;
import com.renvatec.ProtocolGetParkMeaageList;
import com.renvatec.ProtocolGetParkMessageDelete;
import com.renvatec.ProtocolGetParkMessageDetail;
import com.solravel.AdaptMyMessageList;
import com.tools.GetHight;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的消息: 消息列表 (下拉刷新, 上拉加载更多), 点开一条显示内容并标为已读, 左滑删除。
 */
public class ActivityMyMessageList extends TitleBaseActivity implements
		ProtocolGetParkMeaageList.ProtocolGetParkMessageListDelegate,
		ProtocolGetParkMessageDetail.ProtocolGetParkMessageDetailDelegate,
		ProtocolGetParkMessageDelete.ProtocolGetParkMessageDeleteDelegate, SwipeMenuListView.OnMenuItemClickListener {

	private static final int PAGESIZE = 10;
	/**
	 * Each code carries its payload in obj: a page of messages, one detail, the server's delete
	 * reply, or an error text.
	 */
	private static final int MSG_LIST = 1, MSG_DETAIL = 2, MSG_DELETE = 3, MSG_FAILED = 4;

	@ViewInject(R.id.pullToRefreshView1)
	private PullToRefreshView pullToRefreshView;
	@ViewInject(R.id.swipeMenuListView1)
	private SwipeMenuListView lvMessage;

	/**
	 * Passed to the adapter through setArray, so edits here show after notifyDataSetChanged.
	 */
	private ArrayList<ModelMessage> messages = new ArrayList<ModelMessage>();
	private AdaptMyMessageList adapter;
	/**
	 * Row picked for deletion, kept until the reply arrives, because the delete callback returns
	 * only a string.
	 */
	private int deletePosition;

	@Override
	public int setContentContainer() {
		return R.layout.activity_my_messagelist;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("我的消息");
		setTitleBgColorResource(getResources().getColor(R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new AdaptMyMessageList();
		adapter.setContent(this);
		adapter.setchWhatMap(new HashMap<Integer, Boolean>());
		adapter.setArray(messages);
		lvMessage.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(ActivityMyMessageList.this);
				item.setBackground(R.drawable.itemdelete);
				item.setWidth(GetHight.dip2px(ActivityMyMessageList.this, 90));
				item.setTitle(R.string.delete);
				item.setTitleColor(Color.WHITE);
				menu.addMenuItem(item);
			}
		});
		lvMessage.setOnMenuItemClickListener(this);
		lvMessage.setAdapter(adapter);
		lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProtocolGetParkMessageDetail protocol = new ProtocolGetParkMessageDetail();
				protocol.setdelegate(ActivityMyMessageList.this);
				// position indexes messages directly to find the id to fetch.
				protocol.setMsg_id(messages.get(position).getMsgId());
				new Network().send(protocol, 1, true, false);
			}
		});
		pullToRefreshView.compatSwipeMenuListView(lvMessage);
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Clearing first makes the page start 0 in loadMessages.
				messages.clear();
				loadMessages();
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				loadMessages();
			}
		});
		loadMessages();
	}

	private void loadMessages() {
		ProtocolGetParkMeaageList protocol = new ProtocolGetParkMeaageList();
		protocol.setDelegate(this);
		// The offset is the number of messages held: with 20 loaded, the next request starts at 20
		// and asks for up to 10.
		protocol.setPageStart(messages.size());
		protocol.setPageSize(PAGESIZE);
		new Network().send(protocol, 1, true, false);
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		deletePosition = position;
		ProtocolGetParkMessageDelete protocol = new ProtocolGetParkMessageDelete();
		protocol.setdelegate(this);
		// The delete request takes ids as a string; here it holds a single id.
		protocol.setItems(String.valueOf(messages.get(position).getMsgId()));
		new Network().send(protocol, 1, true, false);
		return false;
	}

	@Override
	public void getParkMessageListSuccess(ArrayList<ModelMessage> array) {
		handler.obtainMessage(MSG_LIST, array).sendToTarget();
	}

	@Override
	public void getParkMessageListFailed(String error) {
		handler.obtainMessage(MSG_FAILED, error).sendToTarget();
	}

	@Override
	public void getParkMessageDetailSuccess(ModelMessage modelMessage) {
		handler.obtainMessage(MSG_DETAIL, modelMessage).sendToTarget();
	}

	@Override
	public void getParkMessageDetailFailed(String message) {
		handler.obtainMessage(MSG_FAILED, message).sendToTarget();
	}

	@Override
	public void getParkMessageDellSuccess(String modelMsg) {
		handler.obtainMessage(MSG_DELETE, modelMsg).sendToTarget();
	}

	@Override
	public void getParkMessageDellFailed(String message) {
		handler.obtainMessage(MSG_FAILED, message).sendToTarget();
	}

	/** 显示一条消息的内容 */
	private void showDetail(ModelMessage message) {
		// The dialog's back image is the way it is closed in this code.
		final Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.activity_my_message_detail);
		((TextView) dialog.findViewById(R.id.tv_msgdetail_title)).setText(message.getTitle());
		((TextView) dialog.findViewById(R.id.tv_msgdetail_time)).setText(message.getCreate_time());
		((TextView) dialog.findViewById(R.id.tv_msgdetail_content)).setText(message.getContent());
		dialog.findViewById(R.id.img_messagedetail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LIST:
				messages.addAll((ArrayList<ModelMessage>) msg.obj);
				adapter.notifyDataSetChanged();
				// Both completions are called because either the header or the footer pull may
				// have started this load.
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
				break;
			case MSG_DETAIL:
				ModelMessage read = (ModelMessage) msg.obj;
				// Matched by id, not position; every held message with that id gets the read flag
				// from the detail.
				for (ModelMessage m : messages) {
					if (m.getMsgId() == read.getMsgId()) {
						m.setIsread(read.getIsread());
					}
				}
				adapter.notifyDataSetChanged();
				ActivityHome.isUnReadMessage = true;
				showDetail(read);
				break;
			case MSG_DELETE:
				// Drops the row saved at swipe time, and the toast shows the reply text the server
				// returned.
				messages.remove(deletePosition);
				adapter.notifyDataSetChanged();
				ActivityHome.isUnReadMessage = true;
				Toast.makeText(ActivityMyMessageList.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case MSG_FAILED:
				// A failure of any request ends both refresh animations, so a pull never stays
				// spinning.
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
				Toast.makeText(ActivityMyMessageList.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
