/*
 * Shows the user's parking orders as a paged list that supports swipe-to-delete and a multi-select
 * batch delete. Network protocol objects report results through delegate callbacks, which wrap
 * them in Messages for _handler, so list and dialog updates run on the handler's thread. arrays
 * holds every loaded order, and chWhatMap maps each row position to its checked flag; both are
 * shared with the adapter after each change. A header pull resets page to 0 and clears the list,
 * while a footer pull increments page. Each request asks for 8 rows starting at page * 8.
 */
package com.example.parking;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravel.AdaptOrderList;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.models.ModelOrder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.renvatec.ProtocolGetParkOrderDelete;
import com.renvatec.ProtocolGetParkOrderList;
import com.pulltorefreshview.PullToRefreshView;
import com.tools.GetHight;
import com.tools.HashMapTools;
import com.tools.MyLog;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityOrderList extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		SwipeMenuListView.OnMenuItemClickListener,
		ProtocolGetParkOrderList.ProtocolGetParkOrderListDelete, View.OnClickListener,
        ProtocolGetParkOrderDelete.ProtocolGetParkOrderDeleteDelegate, AdapterView.OnItemClickListener {

	private SwipeMenuListView mSlistview;
	private PullToRefreshView mlistview;
	private AdaptOrderList mAdapt;
	/**
	 * Row whose swipe menu was last used; it indexes arrays to find the order to delete.
	 */
	int nowmenuposition = 0;
	/**
	 * Zero-based page index that searchOrderList turns into a start offset.
	 */
	int page = 0;
	private ImageView mImgAllSelect;
	/**
	 * True while selection mode is on. Only AllSelectOnClick flips it, and it controls whether row
	 * taps toggle checks and which way the button bar slides.
	 */
	boolean isallselect;
	private View mLyBtnChoose;
	private Button mBtnOK;
	private Button mBtnDelete;
    private Dialog mDialog;
    private Dialog mLogDialog;
    private TextView mTv_dialog_Content;
    private TextView mTv_logdialog_context;

    private TextView mTv_bg_color_show;

	private ImageView mImgBack;

	/**
	 * Keys are row positions 0..n-1, matching indices in arrays; the adapter reads this map to
	 * draw check states.
	 */
	HashMap<Integer, Boolean> chWhatMap = new HashMap<Integer, Boolean>();
	/**
	 * Orders accumulated across all loaded pages, in list order.
	 */
	ArrayList<ModelOrder> arrays = new ArrayList<ModelOrder>();
	static final int GETSUCCESS = 1;
	static final int GETFAILED = 2;
    static final int GETDELETESUCCESS = 3;
    static final int GETDELETEFAILED = 4;

	/**
	 * Created on the main thread with the no-argument constructor, so handleMessage runs on the
	 * main looper. This makes it the single point where network results touch views.
	 */
	Handler _handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETSUCCESS:
				dissmissProgressDialog();
				ArrayList<ModelOrder> array = (ArrayList<ModelOrder>) msg.obj;

				// Appends rather than replaces, so footer loads grow the list; a header refresh
				// clears arrays before it requests data.
				arrays.addAll(array);

				mAdapt.setArray(arrays);
				mAdapt.setParent(ActivityOrderList.this);
				mSlistview.setAdapter(mAdapt);

				mAdapt.notifyDataSetChanged();

                // Every position is reset to false, so any selection made before a page load is
                // lost. For example, after two full pages the keys 0..15 are all false.
                for (int i = 0; i < arrays.size(); i++) {

                    chWhatMap.put(i, false);

                    MyLog.b("chWhatMap.get(i)",""+chWhatMap.get(i));

                }

				break;
			case GETFAILED:
				dissmissProgressDialog();
				// a header refresh has cleared arrays
				mAdapt.notifyDataSetChanged();
				// A non-empty list means earlier pages exist, so the failure is shown as the end
				// of the data. An empty list shows a message only when the error text equals that
				// one specific string.
				if (arrays.size() > 0) {
					ShowMyLogDialog(ActivityOrderList.this, "没有更多的换券记录了!");
				}else if("没有消息了！".equals(msg.obj)){
					ShowMyLogDialog(ActivityOrderList.this, "您没有兑换券记录了!");
				}

				break;

			case GETDELETESUCCESS:
				ShowMyLogDialog(ActivityOrderList.this,""+msg.obj);
				break;
            case GETDELETEFAILED:
                ShowMyLogDialog(ActivityOrderList.this, "" + msg.obj);
                break;
            default:
                break;
			}

		}
	};

	/**
	 * The request is sent before initView, but sendMessage always queues, so handleMessage cannot
	 * run until onCreate returns and the views exist.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgressDialog("请稍等。。。");
		mAdapt = new AdaptOrderList();
		setContentView(R.layout.activity_order_list);
		searchOrderList();
		initView();
		initListener();

	}

	ProgressDialog progDialog;

	/**
	 * One dialog is reused; if it is already showing, a repeat call only changes its message.
	 */
	protected void showProgressDialog(String content) {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		if (!progDialog.isShowing()) {
			progDialog.show();

		}
	}

	protected void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * Page size 8 means page 2 starts at row 16.
	 */
	private void searchOrderList() {

		ProtocolGetParkOrderList _protocol = new ProtocolGetParkOrderList()
				.setDelete(this);
		_protocol.setPageSize(8);
		_protocol.setPageStart(page * 8);
		new Network().send(_protocol, 1, true, false);
	}

	private void initListener() {
		mImgBack.setOnClickListener(this);
		mlistview.setOnHeaderRefreshListener(this);
		mlistview.setOnFooterRefreshListener(this);
		mSlistview.setOnMenuItemClickListener(this);
        mSlistview.setOnItemClickListener(this);
		mlistview.compatSwipeMenuListView(mSlistview);
		mImgAllSelect.setOnClickListener(this);
		mLyBtnChoose.setOnClickListener(this);
		mBtnOK.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);

	}

	private void initView() {
		mlistview = (PullToRefreshView) findViewById(R.id.pullorderview);
		mSlistview = (SwipeMenuListView) findViewById(R.id.ordersmlist);
		mImgAllSelect = (ImageView) findViewById(R.id.img_orderlist_allselect);
		mLyBtnChoose = findViewById(R.id.layout_order_btn);
		mBtnOK = (Button) findViewById(R.id.btn_orderlist_ok);
		mBtnDelete = (Button) findViewById(R.id.btn_orderlist_cancle);
		mImgBack = (ImageView) findViewById(R.id.img_orderlist_back);

		// The menu has a single item, so index 0 in onMenuItemClick always means delete.
		SwipeMenuCreator crate = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// swipe "delete" item
				SwipeMenuItem item = new SwipeMenuItem(
						ActivityOrderList.this);

				item.setBackground(R.drawable.itemdelete);

				// 90 dp converted to pixels for the current screen density.
				item.setWidth(GetHight.dip2px(ActivityOrderList.this, 90));
				item.setTitle("删除");
				item.setTitleColor(Color.WHITE);
				item.setTitleSize(GetHight.dip2px(getApplicationContext(), 10));
				menu.addMenuItem(item);

			}

		};

		mSlistview.setMenuCreator(crate);

	}

	// 刷新上加载
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a 2-second delay the list is reset and re-requested. The refresh-complete call
		// comes right after the request is sent, not when the data arrives.
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;
				arrays.clear();
				searchOrderList();
				mlistview.onHeaderRefreshComplete();
			}
		}, 2000);

	}

	// 刷新下加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				searchOrderList();
				mlistview.onFooterRefreshComplete();
			}
		}, 2000);

	}

	// 侧滑监听
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Only the server request is sent here; arrays and the adapter are left as they are.
		switch (index) {
		case 0:
			nowmenuposition = position;
			ModelOrder modelOrder = arrays.get(nowmenuposition);
			long order_id = modelOrder.getOrder_id();
			searchOrderDelete("" + order_id);

			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * items is either one order ID from a swipe or a comma-separated list from the batch delete.
	 */
	private void searchOrderDelete(String items) {

		ProtocolGetParkOrderDelete _protocol = new ProtocolGetParkOrderDelete()
				.setDelete(this);
		_protocol.setItems(items);
		new Network().send(_protocol, 1, true, false);
	}

	/**
	 * The result goes through _handler so the list is changed on the handler's thread, whatever
	 * thread calls back.
	 */
	@Override
	public void getOrderListSuccess(ArrayList<ModelOrder> array) {
		MyLog.b("array", "array" + array.toString());
		Message msg = new Message();
		msg.what = GETSUCCESS;
		msg.obj = array;
		_handler.sendMessage(msg);
	}

	@Override
	public void getOrderListFailed(String error) {
		MyLog.b("error", "error:" + error);
		Message msg = new Message();
		msg.what = GETFAILED;
		msg.obj = error;
		_handler.sendMessage(msg);
	}

	// 删除栏进入和消失的动画效果
	void DownAndUpAnimation() {
		// With selection mode off, the bar slides down by its own height; with it on, the bar is
		// made visible and slides from that height back to 0, each over 500 ms.
		if (!isallselect) {
			int height = mLyBtnChoose.getHeight();
			ObjectAnimator
					.ofFloat(mLyBtnChoose, "translationY", 0, height)
					.setDuration(500).start();

		} else {
			mLyBtnChoose.setVisibility(View.VISIBLE);
			int height = mLyBtnChoose.getHeight();
			ObjectAnimator
					.ofFloat(mLyBtnChoose, "translationY", height, 0)
					.setDuration(500).start();
		}
	}

	/**
	 * Keys 0..size-1 are set false while the map keeps its size, so after a batch delete it can
	 * hold more keys than arrays has rows.
	 */
	public void cleanHashMap() {
		for (int i = 0; i < chWhatMap.size(); i++) {
			chWhatMap.put(i, false);
		}

	}

	/**
	 * Builds a new confirmation dialog on every call and replaces mDialog; its buttons are handled
	 * in this activity's onClick.
	 */
	private void ShowMyDialog(Context context,String message){
        mDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.mydialog);

        mTv_bg_color_show = (TextView) mDialog.findViewById(R.id.tv_bg_color_show);
        mTv_bg_color_show.setOnClickListener(this);
        mTv_dialog_Content = (TextView) mDialog.findViewById(R.id.tv_dialog_conetext);
        mTv_dialog_Content.setText(message);
        Button btn_OK = (Button) mDialog.findViewById(R.id.btn_ok);
        Button btn_Cancle = (Button) mDialog.findViewById(R.id.btn_cancle);
        btn_OK.setOnClickListener(this);
        btn_Cancle.setOnClickListener(this);
        mDialog.show();
    }

    /**
     * One-button info dialog; mLogDialog is replaced each time, so btn_log_ok dismisses the one
     * created last.
     */
    private void ShowMyLogDialog(Context context,String message){
        mLogDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
        mLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLogDialog.setContentView(R.layout.mylogdialog);

        mTv_logdialog_context= (TextView) mLogDialog.findViewById(R.id.tv_logdialog_conetext);
        mTv_logdialog_context.setText(message);
        Button btn_Log_OK = (Button) mLogDialog.findViewById(R.id.btn_log_ok);
        btn_Log_OK.setOnClickListener(this);
        mLogDialog.show();
    }





	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            // btn_cancle belongs to the confirmation dialog; btn_orderlist_cancle is the delete
            // button on the page bar.
            case R.id.btn_cancle:
                mDialog.dismiss();
                break;
            case R.id.img_orderlist_back:
                finish();
                break;
            case R.id.img_orderlist_allselect:
                AllSelectOnClick();
                break;
            // Marks every loaded row as checked and redraws the list.
            case R.id.btn_orderlist_ok:

                for (int i = 0; i < arrays.size(); i++) {
                    Boolean b = chWhatMap.get(i);
                    Boolean choose = true;
                    chWhatMap.put(i, choose);
                }
                mAdapt.setchWhatMap(chWhatMap);
                mAdapt.notifyDataSetChanged();

                break;
            // Only opens the confirmation dialog; the actual deletion happens in the btn_ok case.
            case R.id.btn_orderlist_cancle:
                if (arrays.size() == 0) {
                    ShowMyLogDialog(this, "亲，没有兑换券可删了");
                }else{
                    ShowMyDialog(this,"是否确认删除选中的行！");
                }

                break;
            case R.id.btn_ok:
                if (arrays.size() != 0) {
                    StringBuffer sb = new StringBuffer();
                    // These are the positions the helper reports from chWhatMap; the dialog asks
                    // the user to select rows first if there are none.
                    ArrayList<Integer> TrueIndexArray = HashMapTools.getBooleanTrueIndex(chWhatMap);
                    if(TrueIndexArray.size() == 0){
                        mDialog.dismiss();
                        ShowMyLogDialog(this,"请确认选中后再删除！");
                    }else {
                        // remove from the highest index down so earlier indices stay valid
                        for (int i = TrueIndexArray.size() - 1; i >= 0; i--) {
                            ModelOrder modelOrder = arrays.get(TrueIndexArray.get(i));
                            // Each ID gets a trailing comma. For example, checked rows 1 and 4
                            // with IDs 11 and 44 build "44,11," because the loop walks backwards.
                            sb.append(modelOrder.getOrder_id() + ",");
                            arrays.remove(TrueIndexArray.get(i).intValue());
                        }

                        cleanHashMap();

                        // Drops the final character, the trailing comma, so "44,11," becomes
                        // "44,11".
                        String deleteId = (String) sb.toString().trim().subSequence(0,
                                sb.length() - 1);

                        mAdapt.setchWhatMap(chWhatMap);
                        mAdapt.notifyDataSetChanged();

                        // The rows are already removed locally, so they vanish from the list
                        // before the server replies.
                        searchOrderDelete(deleteId);
                        // Flips isallselect, which leaves selection mode and hides the bar when it
                        // was on.
                        AllSelectOnClick();
                    }
                } else {
                    ShowMyLogDialog(this, "亲，没有兑换券可删了！");
                    AllSelectOnClick();
                }
                mDialog.dismiss();
                break;
            case R.id.btn_log_ok:
                mLogDialog.dismiss();
                break;
        }

    }


	/**
	 * Leaving selection mode clears every flag. Both branches then pass the map to the adapter so
	 * the checkbox state matches.
	 */
	public void AllSelectOnClick() {
		isallselect = !isallselect;
		mAdapt.setIsAllSelect(isallselect);
		DownAndUpAnimation();
		if(!isallselect){
			for (int i = 0; i < chWhatMap.size(); i++) {
				Boolean b = chWhatMap.get(i);
				Boolean choose = false;
				chWhatMap.put(i, choose);
			}
			mAdapt.setchWhatMap(chWhatMap);
		}else{
			mAdapt.setchWhatMap(chWhatMap);
		}

		mAdapt.notifyDataSetChanged();
	}

	/**
	 * Delete results take the same handler route as list results.
	 */
	@Override
	public void getOrderDeleteSuccess(String successMessage) {
		Message msg = new Message();
		msg.what = GETDELETESUCCESS;
		msg.obj = successMessage;
		_handler.sendMessage(msg);
	}

	@Override
	public void getOrderDeleteFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = GETDELETEFAILED;
		msg.obj = errorMessage;
		_handler.sendMessage(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyLog.b("position","position"+position);
        // Taps outside selection mode are ignored; inside it, they toggle that row's flag.
        if(isallselect){

            Boolean choose = chWhatMap.get(position);
            choose = !choose;
            chWhatMap.put(position,choose);
            mAdapt.setchWhatMap(chWhatMap);
            mAdapt.notifyDataSetChanged();
        }

	}
}
