/*
 * Shows a grid of goods that can be redeemed with points, eight per page, and creates a redemption
 * order for a tapped item once the user confirms. searchParkIntegral requests the page at index i,
 * and the delegate callbacks post Messages to _handler, which appends results to marray and
 * attaches the adapter once. Pull-down resets i and clears marray; pull-up moves i on by one.
 * Tapping an item shows a login prompt when the user is not logged in, and otherwise a confirm
 * dialog whose OK button sends the order for the item at mPosition. A successful order refreshes
 * the shown points from ModelUserInfo.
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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solravel.AdaptparkIntegral;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.models.ModelGoods;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkIntegral;
import com.renvatec.ProtocolGetParkOrderCreate;
import com.tools.DialogTools;
import com.tools.MyLog;
import com.tools.Network;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ActivityGoods extends Activity implements View.OnClickListener,
		ProtocolGetParkIntegral.ProtocolGetParkIntegralDelegate,
		ProtocolGetParkOrderCreate.ProtocolGetParkOrderCreateDelete,
		AdapterView.OnItemClickListener {
	/**
	 * Message codes for goods-list and order-create results, handled by _handler.
	 */
	static final int GetGoodsSuccess = 0;
	static final int GetGoodsFail = 1;
	static final int GetCreateGoodsSuccess = 2;
	static final int GetCreateGoodsFail = 3;
	private ImageView mImgGoodBack;
	private TextView mTvUserIntegral;
	private View mIntegralrow;
	private TextView mTv_bg_color_show;
	private PullToRefreshGridView mgridView;
	ProgressDialog progDialog;
	/**
	 * Zero-based index of the page last requested; the offset sent is i*size.
	 */
	int i;
	int size = 8;
	/**
	 * All goods loaded so far across pages; the adapter shows this list and the OK button looks up
	 * the tapped item in it.
	 */
	ArrayList<ModelGoods> marray = new ArrayList<ModelGoods>();
	private AdaptparkIntegral mAdapt;
	private FinalBitmap mFb;
	private Dialog dialog;
	/**
	 * Position of the last tapped item, set just before the confirm dialog opens.
	 */
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		// The first page is requested before the views are found; its reply only reaches them
		// later through _handler.
		searchParkIntegral();
		mFb = FinalBitmap.create(this);
		mFb.configLoadingImage(R.drawable.img_default);

		mAdapt = new AdaptparkIntegral();
		initView();
		initListener();
		SetFirstData();
		// The spinner is dismissed by _handler on the first goods success or failure message.
		showProgressDialog("加载中。。。");

	}

	void searchOrderCreate(long goods_id) {// 订单创建
		ProtocolGetParkOrderCreate _protocol = new ProtocolGetParkOrderCreate()
				.setDelete(this);
		Network _netWork = new Network();
		_protocol.setGoods_id(goods_id);
		_netWork.send(_protocol, 1, true, false);
	}

	/**
	 * One ProgressDialog is reused and shown only when not already showing, so repeated calls just
	 * change its message.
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
	 * 如果已经登录就显示积分兑换行
	 */
	private void SetFirstData() {
		// Row visibility follows the login flag, but the points text is set either way.
		if (ModelUserInfo.getInstance().isIslogin() == false) {
			mIntegralrow.setVisibility(View.GONE);
		} else {
			mIntegralrow.setVisibility(View.VISIBLE);
		}

		mTvUserIntegral.setText(ModelUserInfo.getInstance().getIntegral() + "");

	}

	private void searchParkIntegral() {
		ProtocolGetParkIntegral _protocol = new ProtocolGetParkIntegral()
				.setDelegate(this);
		// The offset counts whole pages, e.g. i = 2 gives 16 with size 8.
		_protocol.setPageStart(i * size);
		_protocol.setPageSize(size);
		Network _netWork = new Network();
		_netWork.send(_protocol, 1, true, false);
	}

	private void initListener() {
		mImgGoodBack.setOnClickListener(this);
		mgridView.setOnItemClickListener(this);
	}

	private void initView() {
		mImgGoodBack = (ImageView) findViewById(R.id.img_goods_back);

		mTvUserIntegral = (TextView) findViewById(R.id.tv_user_integral);
		mIntegralrow = findViewById(R.id.layout_integralrow);
		// 我的积分: 兑换记录
		mIntegralrow.setOnClickListener(this);
		mgridView = (PullToRefreshGridView) findViewById(R.id.pullToRefreshGridView1);

		mgridView.setMode(PullToRefreshBase.Mode.BOTH);// 设置能上拉跟下拉刷新数据

		mgridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Both refreshes wait 2000 ms on _handler, then end the refresh animation right
				// after sending the request, without waiting for its reply.
				_handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						i = 0;
						// Clearing marray first lets the page-0 reply become the whole list
						// instead of being appended to the old one.
						marray.clear();
						searchParkIntegral();
						mAdapt.notifyDataSetChanged();
						Toast.makeText(ActivityGoods.this, "下拉刷新",
								Toast.LENGTH_SHORT).show();
						mgridView.onRefreshComplete();
					}
				}, 2000);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				_handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Pull-up advances the page index, and its reply is appended to marray.
						i++;
						searchParkIntegral();
						mAdapt.notifyDataSetChanged();
						Toast.makeText(ActivityGoods.this, "上拉加载",
								Toast.LENGTH_SHORT).show();
						mgridView.onRefreshComplete();
					}
				}, 2000);

			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_integralrow:
			startActivity(new Intent(this, ActivityOrderList.class));
			break;
		case R.id.img_goods_back:
			finish();
			break;
		case R.id.btn_cancle:
			// btn_cancle and btn_ok belong to the confirm dialog that ShowMyDialog builds and
			// stores in dialog.
			dialog.dismiss();
			break;
		case R.id.btn_ok:
			// mPosition comes from onItemClick, which sets it before showing this dialog.
			ModelGoods modelGoods = marray.get(mPosition);
			dialog.cancel();// 兑换
			searchOrderCreate(modelGoods.getGoods_id());

			break;
		default:
			break;
		}
	}

	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case GetGoodsSuccess:
				dissmissProgressDialog();
				ArrayList<ModelGoods> array = (ArrayList<ModelGoods>) msg.obj;// 显示数据
				marray.addAll(array);
				mAdapt.setFinal(mFb);
				mAdapt.setArrayGoods(marray);
				mAdapt.setParent(ActivityGoods.this);
				// The adapter is attached only once; later pages reach the grid through
				// notifyDataSetChanged on the same marray.
				if (mgridView.getRefreshableView().getAdapter() == null) {
					mgridView.setAdapter(mAdapt);
				}
				mAdapt.notifyDataSetChanged();
				break;
			case GetGoodsFail:
				dissmissProgressDialog();
				String failMessage = (String) msg.obj;
				Toast.makeText(ActivityGoods.this, failMessage,
						Toast.LENGTH_SHORT).show();
				break;
			case GetCreateGoodsSuccess:
				String getSuccess = (String) msg.obj;
				Toast.makeText(ActivityGoods.this, "" + getSuccess,
						Toast.LENGTH_SHORT).show();
				MyLog.b("ModelUserInfo.getInstance().getIntegral()",
						ModelUserInfo.getInstance().getIntegral() + "");
				// The points shown are re-read from ModelUserInfo; the callback's text is only
				// toasted.
				mTvUserIntegral.setText(ModelUserInfo.getInstance()
						.getIntegral() + "");
				break;
			case GetCreateGoodsFail:
				String getFailed = (String) msg.obj;
				Toast.makeText(ActivityGoods.this, "" + getFailed,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void getParkIntegralSuccess(ArrayList<ModelGoods> array) {
		Message _msg = new Message();
		_msg.what = GetGoodsSuccess;
		_msg.obj = array;
		_handler.sendMessage(_msg);
	}

	@Override
	public void getParkIntegralFail(String errorMessage) {
		Message _msg = new Message();
		_msg.what = GetGoodsFail;
		_msg.obj = errorMessage;
		_handler.sendMessage(_msg);
	}

	@Override
	public void getOrderCreateSuccess(String msg) {
		Message _msg = new Message();
		_msg.what = GetCreateGoodsSuccess;
		_msg.obj = msg;
		MyLog.b("=======", "======" + ModelUserInfo.getInstance().getIntegral());
		_handler.sendMessage(_msg);

	}

	@Override
	public void getOrderCreateFailed(String msg) {

		Message _msg = new Message();
		_msg.what = GetCreateGoodsFail;
		_msg.obj = msg;
		_handler.sendMessage(_msg);

	}

	private void ShowMyDialog(Context context) {

		// Each call builds a new full-screen translucent dialog and keeps it in dialog for
		// onClick.
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);// 设置dialog全屏显示；
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置dilog无标题
		dialog.setContentView(R.layout.mydialog);// 设置显示的布局

		TextView tv_dialog_context = (TextView) dialog
				.findViewById(R.id.tv_dialog_conetext);
		tv_dialog_context.setText("确认兑换");

		mTv_bg_color_show = (TextView) dialog.findViewById(R.id.tv_bg_color_show);

		// tv_bg_color_show matches no case in onClick, so a tap on it falls to default and does
		// nothing.
		mTv_bg_color_show.setOnClickListener(this);

		Button btn_OK = (Button) dialog.findViewById(R.id.btn_ok);
		Button btn_Cancle = (Button) dialog.findViewById(R.id.btn_cancle);

		btn_OK.setOnClickListener(this);
		btn_Cancle.setOnClickListener(this);

		dialog.show();// 显示

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Not logged in: the shared DialogTools prompt gets an OK handler that opens ActivityLogin
		// and dismisses the prompt.
		if (ModelUserInfo.getInstance().isIslogin() == false) {
			DialogTools
					.ShowMyDialog(ActivityGoods.this, "暂未登陆,是否登陆使用！");
			DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ActivityGoods.this,
							ActivityLogin.class);
					startActivity(intent);
					DialogTools.Mydialog.dismiss();

				}
			});
		} else {
			mPosition = position; // 获取位置
			ShowMyDialog(ActivityGoods.this);
		}

	}
}
