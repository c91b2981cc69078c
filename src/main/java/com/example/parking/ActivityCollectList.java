/*
 * Shows the user's saved parking lots in a paged swipe list, with a multi-select mode for deleting
 * them. Network callbacks only post Messages to _handler, so list and dialog updates run on the
 * main thread. The arrays list is the shared model: loads append to it, deletions remove from it,
 * and chWhatMap holds one selection flag per position, keyed by index. isallselect decides whether
 * a row tap toggles selection or opens the lot's detail screen, and AllSelect flips it while
 * sliding the bottom button bar in or out.
 */
package com.example.parking;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravel.AdaptCollectList;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.models.ModelCollectPark;
import com.nineoldandroids.animation.ObjectAnimator;
import com.renvatec.ProtocolGetParkCollectDelete;
import com.renvatec.ProtocolGetParkCollectList;
import com.pulltorefreshview.PullToRefreshView;
import com.tools.AppConstants;
import com.tools.DialogTools;
import com.tools.HashMapTools;
import com.tools.MyLog;
import com.tools.Network;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收藏列表
 */
public class ActivityCollectList extends Activity implements
		ProtocolGetParkCollectList.ProtocolGetParkCollectListDelegate, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		SwipeMenuListView.OnMenuItemClickListener, View.OnClickListener,
		ProtocolGetParkCollectDelete.ProtocolGetParkCollectDeleteDelegate {
	/**
	 * Counts pages already loaded.
	 */
	int cur_page = 0;// 当前要请求的页数
	/**
	 * Page size sent with every list request.
	 */
	final int cur_pageSize = 8;// 每页请求的数量
	private PullToRefreshView mListview;
	private SwipeMenuListView mSmListView;
	private ImageView mImgIsSelect;
	private AdaptCollectList mAdapt;
	private TextView mTv_dialog_Content;
	private TextView mTv_logdialog_context;
	private Dialog mLogDialog;
	private Dialog mDialog;
	private Button mBtnOK, mBtnDelete;
	private View mLyCollectBtn;
	/**
	 * Rows in display order; positions in this list are the keys of chWhatMap and the positions
	 * passed by the list and swipe-menu callbacks.
	 */
	ArrayList<ModelCollectPark> arrays = new ArrayList<ModelCollectPark>();
	private ImageView iv_title_cancel;
	private ImageView iv_back;
	private TextView mTv_bg_color_show;
	ProgressDialog progDialog;

    /**
     * Selection flag per row position. Keys come from setHashMapFalse and are not removed when
     * rows are deleted, so the map can hold more keys than arrays has rows.
     */
    HashMap<Integer, Boolean> chWhatMap = new HashMap<Integer, Boolean>();

    /**
     * Set to the tapped row's park name on every row click, so other screens can read the last
     * chosen lot.
     */
    public static String parkName = "";

    /**
     * Runs after every successful page load, so it clears any selection made before that load and
     * gives each new position a key. Row taps in multi-select mode rely on that key existing.
     */
    public void setHashMapFalse() {
        for (int i = 0; i < arrays.size(); i++) {
            chWhatMap.put(i, false);
            MyLog.b("chWhatMap.get(i)", "" +String.valueOf(chWhatMap.get(i)));
        }
    }

    /**
     * Walks keys 0 to size-1, which matches the contiguous keys setHashMapFalse writes; this
     * includes stale keys past the current row count.
     */
    public void cleanHashMap() {
        for (int i = 0; i < chWhatMap.size(); i++) {
            chWhatMap.put(i, false);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapt = new AdaptCollectList();
		setContentView(R.layout.activity_collect_list);
		// The request starts before the views are bound, but the result comes back through
		// _handler.sendMessage, which queues it on the main thread's looper. It is handled only
		// after onCreate returns, when initView has already run.
		showProgressDialog("请稍候。。。");
		searchCollectList(); // 搜索收藏列表
		initView();
		initListener();
	}

	// 初始化监听器。
	private void initListener() {
		mListview.setOnHeaderRefreshListener(this); // 刷新
		mListview.setOnFooterRefreshListener(this); // 加载
		mSmListView.setOnItemClickListener(this); // 点击每个item编辑收藏
		mSmListView.setOnMenuItemClickListener(this); // 左右滑动监听
		mListview.compatSwipeMenuListView(mSmListView);
		mImgIsSelect.setOnClickListener(this);
		iv_title_cancel.setOnClickListener(this);
		mBtnOK.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
	}

	/**
	 * Reuses one dialog instance and only replaces its message, so repeated calls never stack
	 * spinners.
	 */
	protected void showProgressDialog(String content) {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);

		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		if (!progDialog.isShowing())
			progDialog.show();
	}

	protected void dissmissProgressDialog() {
		if (progDialog != null)
			progDialog.dismiss();
	}

	// 绑定协议
	void searchCollectList() {
		ProtocolGetParkCollectList _protocol = new ProtocolGetParkCollectList()
				.setdelegate(this);
		// Example: with 16 rows loaded the next request starts at 16 for 8 rows; after 3 deletions
		// it starts at 13.
		_protocol.setPageSize(cur_pageSize);
		// Starts after the rows already shown; a deletion has moved the later rows up on the server.
		_protocol.setPageStart(arrays.size());
		Network net = new Network();
		net.send(_protocol, 1, true, false);
	}

	// dp 换算 像素
	private int dp2px(int dp) {
		// Converts with the screen density and truncates; 90 dp at density 2.0 gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	// 初始化view
	private void initView() {
		mListview = (PullToRefreshView) findViewById(R.id.rank);
		mSmListView = (SwipeMenuListView) findViewById(R.id.listView);
		mImgIsSelect = (ImageView) findViewById(R.id.img_collectlist_allselect);
		iv_title_cancel = (ImageView) findViewById(R.id.iv_title_cancel);
		iv_back = (ImageView) findViewById(R.id.img_parkcollectlist_back);
		mLyCollectBtn = findViewById(R.id.layout_collect_btn);
		mBtnOK = (Button) findViewById(R.id.btn_collect_ok);
		mBtnDelete = (Button) findViewById(R.id.btn_collect_cancle);
		// Menu items get indexes in the order they are added: 0 for the navigation item and 1 for
		// the detail item. onMenuItemClick switches on these indexes, so reordering here changes
		// which action a swipe button runs.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext()); // 导航按钮
				item1.setBackground(R.drawable.bg_blue);
				item1.setWidth(dp2px(90));
				item1.setIcon(R.drawable.img_searchcar);
				menu.addMenuItem(item1);

				SwipeMenuItem deleteItem = new SwipeMenuItem(	// 详情按钮
						getApplicationContext());
				deleteItem.setBackground(R.drawable.bg_blue);
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.img_prakdault);
				menu.addMenuItem(deleteItem);
			}
		};
		mSmListView.setMenuCreator(creator);
	}

	@Override
	public void getParkCollectListSuccess(ArrayList<ModelCollectPark> collectlist) {
		Message msg = new Message();
		msg.what = GETCOLLECTLIST_SUCCESS;
		msg.obj = collectlist;
		_handler.sendMessage(msg);
	}

	static final int GETCOLLECTLIST_SUCCESS = 0;
	static final int GETCOLLECTLIST_FAIL = 1;

	@Override
	public void getParkCollectListFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = GETCOLLECTLIST_FAIL;
		msg.obj = errorMessage;
		_handler.sendMessage(msg);
	}

	Handler _handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETCOLLECTLIST_SUCCESS:
				// Loaded rows are appended rather than replaced, which is what makes footer
				// refresh page forward.
				cur_page++;
				dissmissProgressDialog();
				ArrayList<ModelCollectPark> array = (ArrayList<ModelCollectPark>) msg.obj;
				arrays.addAll(array);
				mAdapt.setArrayCollect(arrays);
				mAdapt.setParent(ActivityCollectList.this);
				// The adapter is set again on every load, not just notified, so the list always
				// holds the current adapter even on the first response.
				mSmListView.setAdapter(mAdapt);
				mAdapt.notifyDataSetChanged();
                // Must follow the append so the newly added positions get selection keys.
                ActivityCollectList.this.setHashMapFalse();

				break;
			case GETCOLLECTLIST_FAIL:
				dissmissProgressDialog();
				String error = (String) msg.obj;
				// With rows already shown, a failure is read as the end of the list. With none
				// shown, only the exact empty-list text from the server gives a dialog; any other
				// error just closes the spinner.
				if (arrays.size() > 0)
					ShowMyLogDialog(ActivityCollectList.this, "没有更多的收藏记录了!");
				else {
					if ("暂无收藏记录".equals(error))
						ShowMyLogDialog(ActivityCollectList.this, "您没有收藏记录了!");
				}
				break;
			case GETCOLLECTLISTDELETE_SUCCESS:
				DialogTools.ShowMyLogDialog(ActivityCollectList.this, "" + msg.obj);
				break;
			case GETCOLLECTLISTDELETE_FAILED:
				DialogTools.ShowMyLogDialog(ActivityCollectList.this, "" + msg.obj);
				break;
			default:
				break;
			}
		};
	};

	public void back(View v) {
		finish();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		MyLog.b("position", "position" + position);
		ModelCollectPark _collect = arrays.get(position);
        parkName = _collect.getPark_name();
        // Relies on chWhatMap having a key for this position; the flag is unboxed before it is
        // negated.
        if (ActivityCollectList.this.isallselect) {     // 多选模式下切换选中状态
            Boolean choose = ActivityCollectList.this.chWhatMap.get(position);
            choose = !choose;
            chWhatMap.put(position, choose);
            mAdapt.setchWhatMap(chWhatMap);
            mAdapt.notifyDataSetChanged();
        } else {
            GoGetDefault(position);
        }
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs after a 2-second delay. Clearing arrays first makes searchCollectList request from
		// offset 0. The notify shows an empty list, and the pull header is closed before the
		// response comes in. Old selection keys stay until the load's setHashMapFalse overwrites
		// them.
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				arrays.clear();
				cur_page = 0;
				searchCollectList();
				mAdapt.notifyDataSetChanged();
				mListview.onHeaderRefreshComplete();
			}
		}, 2000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Same 2-second delay; the page start is the current row count, so no page counter is
		// needed.
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				searchCollectList();
				mAdapt.notifyDataSetChanged();
				mListview.onFooterRefreshComplete();
			}
		}, 2000);
	}

	// 左右滑动监听
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:// 导航去这里
			MyLog.b("position", "position" + position);
			ModelCollectPark _collect = arrays.get(position);
			// The navigation screen reads its address from this static field, so it is set before
			// GoAddress starts that activity.
			ActivityNavigation.address = _collect.getPark_name();
			GoAddress(position);
			break;
		case 1:// 详情界面
			GoGetDefault(position);
			break;
		default:
			break;
		}
		// For this swipe-menu library, returning false closes the open menu after the click.
		return false;
	}

	// 搜索请求删除数据
	public void searchParkCollectDelete(String ids) {
		ProtocolGetParkCollectDelete _protocol = new ProtocolGetParkCollectDelete()
				.setDelete(this);
		_protocol.setItems(ids);
		Network net = new Network();
		net.send(_protocol, 1, true, false);
	}

	// 默认界面
	private void GoGetDefault(int position) {
		Intent _intent = new Intent(this, ActivityAppointmentParkingDetail.class);
		Bundle _budnle = new Bundle();
		// The detail screen gets type 2 and the lot's parkId as extras.
		_budnle.putInt("type", 2);
		_budnle.putLong("parkId", arrays.get(position).getPark_id());
		_intent.putExtras(_budnle);
		startActivity(_intent);
	}

	// 导航界面
	private void GoAddress(int position) {
		ModelCollectPark _collect = arrays.get(position);
		// The destination is written to the shared end point before the navigation activity
		// starts.
		AppConstants.other_endPoint.setLat(_collect.getLat());
		AppConstants.other_endPoint.setLon(_collect.getLng());
		ActivityHome.openGps();
		Intent _intent = new Intent(this, ActivityNavigation.class);
		startActivity(_intent);
	}

    boolean isallselect;

	// 底部收藏管理按钮动画效果
	void DownAndUpAnimation() {
		// isallselect is read after AllSelect has flipped it. Hiding slides the bar down by its
		// own height but leaves it VISIBLE, only moved off screen. Showing sets VISIBLE first,
		// since the bar must be visible for the slide back to be seen. If the bar has not been
		// laid out yet, its height is 0 and nothing moves.
		if (!isallselect) {
			int height = mLyCollectBtn.getHeight();
			ObjectAnimator animator = ObjectAnimator.ofFloat(mLyCollectBtn,
					"translationY", 0, height).setDuration(500);
			animator.start(); // 隐藏动画实现
		} else {
			mLyCollectBtn.setVisibility(View.VISIBLE);
			int height = mLyCollectBtn.getHeight();
			ObjectAnimator animator = ObjectAnimator.ofFloat(mLyCollectBtn,
					"translationY", height, 0).setDuration(500);
			animator.start(); // 显示动画实现
		}
	}

	// 统一dialog
	private void ShowMyDialog(Context mContext,String content) {
		// Builds a new dialog on each call and overwrites mDialog; its buttons come back to
		// onClick under btn_ok and btn_cancle.
		mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.mydialog);
		mTv_bg_color_show = (TextView) mDialog.findViewById(R.id.tv_bg_color_show);
		mTv_bg_color_show.setOnClickListener(this);	//点击阴影部分关闭对话框。 目前需要暂不启用。
		mTv_dialog_Content = (TextView) mDialog.findViewById(R.id.tv_dialog_conetext);
		mTv_dialog_Content.setText(content);
		Button btn_OK = (Button) mDialog.findViewById(R.id.btn_ok);
		Button btn_Cancle = (Button) mDialog.findViewById(R.id.btn_cancle);
		btn_OK.setOnClickListener(this);
		btn_Cancle.setOnClickListener(this);
		mDialog.show();
	}

	// 统一dialog
	private void ShowMyLogDialog(Context mContext,String content) {
		// Also rebuilt per call. Only the newest one is kept in mLogDialog, which is what
		// btn_log_ok dismisses.
		mLogDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLogDialog.setContentView(R.layout.mylogdialog);
		mTv_logdialog_context = (TextView) mLogDialog.findViewById(R.id.tv_logdialog_conetext);
		mTv_logdialog_context.setText(content);
		Button btn_Log_OK = (Button) mLogDialog.findViewById(R.id.btn_log_ok);
		btn_Log_OK.setOnClickListener(this);
		mLogDialog.show();
	}

	// 点击事件监听器
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both title icons toggle the mode through AllSelect; which one is visible tells the
			// user the current mode.
			case R.id.iv_title_cancel:		// 标题栏取消图标
				iv_back.setVisibility(View.VISIBLE);
				mImgIsSelect.setVisibility(View.VISIBLE);
				iv_title_cancel.setVisibility(View.GONE);
				AllSelect();
				break;
			case R.id.img_collectlist_allselect: // 管理按钮图标隐藏，
                    // 变成显示取消图标。
				iv_back.setVisibility(View.GONE);
				mImgIsSelect.setVisibility(View.GONE);
				iv_title_cancel.setVisibility(View.VISIBLE);
				AllSelect();
				break;
			case R.id.btn_collect_ok:      // 底部全选按钮
                // Marks every row as selected; keys left by deleted rows stay unselected.
                for (int i = 0; i < arrays.size(); i++) {
                    Boolean b = chWhatMap.get(i);
                    Boolean choose = true;
                    chWhatMap.put(i, choose);
                }
                mAdapt.setchWhatMap(chWhatMap);
                mAdapt.notifyDataSetChanged();
				break;
			case R.id.btn_collect_cancle:    // 底部删除按钮
                if (arrays.size() == 0) {
                    ActivityCollectList.this.ShowMyLogDialog(this, "亲，没有收藏可删了");
                }
                else {
                    ShowMyDialog(this, "是否确认删除选中的行！");
                }

				break;
			case R.id.btn_ok:           // 大对话框内的确认按钮
                if (arrays.size() != 0) {
                    StringBuffer sb = new StringBuffer();
                    // Collects the positions whose flag is true.
                    ArrayList<Integer> TrueIndexArray = HashMapTools.getBooleanTrueIndex(chWhatMap);
                    MyLog.b("选中个数", "TrueIndexArray" + TrueIndexArray.size());
                    if (TrueIndexArray.size() == 0) {
                        ActivityCollectList.this.mDialog.dismiss();
                        ActivityCollectList.this.ShowMyLogDialog(this,"请确认选中后再删除！");
                        return;
                    }
                    // Removes from the highest position down, so positions still waiting to be
                    // removed keep their place, as long as the indexes come back ascending. With 1
                    // and 4 selected, 4 goes first; going forward instead would move the old row 4
                    // to 3 before it is reached.
                    for (int i = TrueIndexArray.size()-1; i >= 0 ; i--) {
                        ModelCollectPark _collect = arrays.get(TrueIndexArray.get(i));
                        sb.append(_collect.getCollect_id() + ",");
                        // intValue selects remove(int index). remove(Integer) would search for an
                        // equal element instead.
                        arrays.remove(TrueIndexArray.get(i).intValue());
                    }
                    cleanHashMap(); // 将hash表的选中标识全部重置为false
                    // Drops the trailing comma: ids 12 then 7 build "12,7," and become "12,7".
                    // Rows leave the local list before the server answers.
                    String deleteId = (String) sb.toString().trim().subSequence(0, sb.length() - 1);
                    mAdapt.setchWhatMap(chWhatMap);
                    mAdapt.notifyDataSetChanged();
                    searchParkCollectDelete(deleteId);
                    iv_back.setVisibility(View.VISIBLE);
                    mImgIsSelect.setVisibility(View.VISIBLE);
                    iv_title_cancel.setVisibility(View.GONE);
                    // Leaves multi-select mode after the delete, resetting the icons and bar.
                    AllSelect();
                }
                else {
                    ActivityCollectList.this.ShowMyLogDialog(this, "亲，没有收藏可删了！");
                    AllSelect();
                }

                // Reached on every path except the early return, which closes the dialog itself.
                ActivityCollectList.this.mDialog.dismiss();
                break;
			case R.id.btn_cancle:        // 大对话框内的取消按钮
				mDialog.dismiss();
				break;
			case R.id.btn_log_ok:
				mLogDialog.dismiss();
				break;
			default:
				break;
		}
	}

    // 切换多选模式
	public void AllSelect() {
        // Flips the mode first; DownAndUpAnimation and the adapter both read the new value.
        isallselect = !isallselect;
		DownAndUpAnimation();
		mAdapt.setIsAllSelect(isallselect);
		if (!isallselect) {
            // On leaving the mode every flag is set to false before the adapter gets the map; on
            // entering, the map is passed unchanged.
            for (int i = 0; i < chWhatMap.size(); i++) {
                Boolean b = chWhatMap.get(i);
                Boolean choose = false;
                chWhatMap.put(i, choose);
            }
            mAdapt.setchWhatMap(chWhatMap);
		} else {
            mAdapt.setchWhatMap(chWhatMap);
		}
		mAdapt.notifyDataSetChanged();
	}

	/*******************************  数据删除    *******************************************************/

	// 收藏删除成功回调
	public void getCollectDeleteSuccess(String successMessage) {
		// Hands the server text to _handler, which shows it in a log dialog on the main thread.
		Message msg = new Message();
		msg.what = GETCOLLECTLISTDELETE_SUCCESS;
		msg.obj = successMessage;
		_handler.sendMessage(msg);
	}

	/**
	 * Message codes handled by _handler are 0 and 1 for list results and 3 and 4 for deletions.
	 */
	static final int GETCOLLECTLISTDELETE_SUCCESS = 3;

	// 收藏删除失败回调
	@Override
	public void getCollectDeleteFailed(String errorMessage) {
		// Posts the error text with code GETCOLLECTLISTDELETE_SUCCESS; that branch shows it in a
		// log dialog just as the code 4 branch would.
		Message msg = new Message();
		msg.what = GETCOLLECTLISTDELETE_SUCCESS;
		msg.obj = errorMessage;
		_handler.sendMessage(msg);
	}

	static final int GETCOLLECTLISTDELETE_FAILED = 4;

}
