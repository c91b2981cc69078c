/*
 * Shows one parking lot's details and lets the user refresh them, toggle a favourite, start
 * navigation, open an edit screen or share the lot over WeChat. The lot id sits in a static field
 * that setParkID fills before launch; searchParkDetail sends a detail request with it, and the
 * protocol callbacks post Messages to handler, which updates the views on the main thread. The
 * last loaded ModelParkDetail is kept in mParkDetail and saved in the instance-state Bundle. The
 * click handlers read it and show a reload toast while it is still null.
 */
package com.example.parking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.models.ModelParkDetail;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkCollectSave;
import com.renvatec.ProtocolGetParkDetail;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.AppConstants;
import com.tools.DialogTools;
import com.tools.MyLog;
import com.tools.Network;
import com.evnevo.ActionSheet;

import java.io.InputStream;

/*
 * 
 * 停车场详情页面
 * 
 * 
 * */
public class ActivityParkingDetail extends FragmentActivity implements
		ProtocolGetParkDetail.ProtocolGetParkDetailDelegate, View.OnClickListener,
		ProtocolGetParkCollectSave.ProtocolGetParkCollectSaveDelegate, ActionSheet.ActionSheetListener {

	private RelativeLayout rl_active_detail;

	/**
	 * Created and registered with AppID in onCreate; wechatShare sends its requests through it.
	 */
	private IWXAPI wxApi;
	// 微信AppID
	private String AppID = "YOUR_WECHAT_APP_ID";
	// 刷新按钮
	private ImageView mImgDeatilRefresh;

	private ImageView mImgDeatilBack;
	private Button mImgDeatilCollect;
	private View mImgDeatilHead;
	private Button mBtnParkdeaail;
	private TextView mTvShare;

	private TextView mTvDetailAdress;
	private TextView mTvDetailMoney;

	private TextView mTvDetailParkName;
	private TextView mTvDetailParkSum;
	private TextView mTvDetailParkSurplus;

	private TextView mTvDetailType;

	private TextView mTvDetailParkRemark;

	private Button mBtnParkDetailGo;
	private View mLyIsStatic;
	private View mViewisStatic;

	/**
	 * Static, so one id is shared by every instance of this screen. onCreate restores it from the
	 * saved Bundle, and both network requests read it.
	 */
	private static long mParkid;

	private ModelParkDetail mParkDetail;
	/**
	 * The four codes 0, 1, 4 and 5 are the Message.what values that the protocol callbacks post
	 * and that handler switches on.
	 */
	static final int GET_PARKDETAIL_SUCCESS = 0;
	static final int GET_PARKDETAIL_FAIL = 1;
	static final int GET_PARKDETAIL_COLLECT_SUCCESS = 4;
	static final int GET_PARKDETAIL_COLLECT_FAIL = 5;
	/**
	 * Made lazily and reused, so repeated calls to showProgressDialog change the message of the
	 * one dialog instead of stacking new ones.
	 */
	ProgressDialog progDialog;

	public static void setParkID(long Parkid) {
		mParkid = Parkid;
	}

	// 设置提示框
	protected void showProgressDialog(String content) {
		if (progDialog == null) {
			progDialog = new ProgressDialog(this);
		}
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		// The isShowing check lets a refresh while the dialog is still open update its text
		// without calling show again.
		if (!progDialog.isShowing())
			progDialog.show();
	}

	// 取消提示框
	protected void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/*
	 * 
	 * 界面ui赋值
	 */
	private void setUiDate() {
		// Runs only from handler after a detail response, so mParkDetail is already set and the
		// views from initUI exist.
		String iscollect = mParkDetail.getIscollect();
		MyLog.a("mParkDetail", "" + mParkDetail.toString());
		if (iscollect.equals("1")) {
			mImgDeatilCollect
					.setBackgroundResource(R.drawable.img_parkdetail_collected);
		} else {
			mImgDeatilCollect
					.setBackgroundResource(R.drawable.img_parkdetail_collect);
		}

		// 1地下停车场；’2露天停车场’,3社区停车场
		String type = mParkDetail.getType();
		// Only "1", "2" and "3" are matched; any other type leaves the type text and header
		// background as they were.
		if ("1".equals(type)) {
			mTvDetailType.setText("地下停车场");
			mImgDeatilHead.setBackgroundResource(R.drawable.img_indoor);
		} else if ("2".equals(type)) {
			mTvDetailType.setText("露天停车场");
			mImgDeatilHead.setBackgroundResource(R.drawable.img_outdoor);
		} else if ("3".equals(type)) {
			mTvDetailType.setText("社区停车场");
			mImgDeatilHead.setBackgroundResource(R.drawable.img_community);
		}

		String is_act = mParkDetail.getIs_act();
		if ("1".equals(is_act)) {
			mLyIsStatic.setVisibility(View.VISIBLE);
			mViewisStatic.setVisibility(View.VISIBLE);
		} else {
			mViewisStatic.setVisibility(View.GONE);
			mLyIsStatic.setVisibility(View.GONE);

		}

		// 价格
		Double parice = mParkDetail.getParice();
		MyLog.b("parice", "parice:" + parice);
		// The price is compared through its string form: 0.0 gives "0.0" and shows free, while 5.0
		// with price_type "1" shows "5.0/小时".
		if ("0.0".equals(String.valueOf(parice))) {
			mTvDetailMoney.setText("免费");
		} else {

			/*
			 * 
			 * 判断收费类型
			 */
			String price_type = mParkDetail.getPrice_type();
			// A price_type other than "1" or "2" leaves the money text unchanged.
			if (price_type.equals("1"))
				mTvDetailMoney.setText(mParkDetail.getParice() + "/小时");
			else if (price_type.equals("2"))
				mTvDetailMoney.setText(mParkDetail.getParice() + "/次");
		}

		// 备注
		if ("".equals(mParkDetail.getRemark())) {
			mTvDetailParkRemark.setText("无");
		} else {
			mTvDetailParkRemark.setText(mParkDetail.getRemark());
		}

		// 地址
		mTvDetailAdress.setText(mParkDetail.getAddress());

		mTvDetailParkSurplus.setText(mParkDetail.getCount() + "");
		mTvDetailParkName.setText(mParkDetail.getName());
		int capacity = mParkDetail.getCapacity();
		// A capacity of 0 shows unknown rather than zero spaces.
		if (capacity == 0) {
			mTvDetailParkSum.setText("未知");

		} else {
			mTvDetailParkSum.setText(capacity + "");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The detail is stored with the static id so that a recreated activity can restore both.
		outState.putSerializable("ParkDetail", mParkDetail);
		outState.putLong("Parkid", mParkid);
	}

	public void showActionSheet() {
		ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("分享微信好友", "分享微信好友圈")
				.setCancelableOnTouchOutside(true).setListener(this).show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.ActionSheetStyleIOS7);
		showProgressDialog("请稍等。。。");
		wxApi = WXAPIFactory.createWXAPI(this, AppID);
		wxApi.registerApp(AppID);

		/*
		 * 
		 * 恢复保存的数据
		 */
		if (savedInstanceState != null
				&& (savedInstanceState.getSerializable("ParkDetail") != null)) {
			// On restore the saved detail is loaded, but the views are not filled from it; the
			// fresh request below repaints them when it returns.
			this.setContentView(R.layout.activity_parking_detail);
			mParkDetail = (ModelParkDetail) savedInstanceState
					.getSerializable("ParkDetail");
			mParkid = savedInstanceState.getLong("Parkid");
			initUI();

			searchParkDetail();
			MyLog.a("onSaveInstanceState+Parkid", "" + mParkid);
			MyLog.a("onSaveInstanceState+Detail", "" + mParkDetail.toString());
			initUiClickLinstern();

		} else {
			this.setContentView(R.layout.activity_parking_detail);
			// Sending before initUI still works, because the result comes back as a Message that
			// handler processes only after onCreate returns and the views are bound.
			searchParkDetail();
			initUI();
			initUiClickLinstern();
		}

	}

	/**
	 * flag 0 sends to a single chat and any other value to the timeline, matching the two
	 * action-sheet items.
	 */
	private void wechatShare(int flag) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "fir.im/q9da";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = ("" + mParkDetail.getName());
		msg.description = ("" + mParkDetail.getAddress());
		InputStream is = getResources().openRawResource(
				R.drawable.img_logo_share);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		msg.setThumbImage(bmp);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id, so it differs
		// between successive shares.
		req.transaction = String.valueOf(System.currentTimeMillis());

		req.message = msg;
		// 判断是点击哪一项
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	/*
	 * 
	 * 初始化界面
	 */

	private void initUI() {
		mImgDeatilBack = (ImageView) findViewById(R.id.img_parkdetail_back);
		mImgDeatilCollect = (Button) findViewById(R.id.img_parkdetail_collect);
		mImgDeatilHead = findViewById(R.id.ly_parkdetail_head);
		mImgDeatilRefresh = (ImageView) findViewById(R.id.img_parkdetail_refresh);
		mLyIsStatic = findViewById(R.id.ly_park_isstatic);
		mViewisStatic = findViewById(R.id.view_isstatic);

		mTvDetailAdress = (TextView) findViewById(R.id.tv_parkdetail_adress);
		mTvDetailMoney = (TextView) findViewById(R.id.tv_parkdetail_money);
		mTvDetailParkName = (TextView) findViewById(R.id.tv_parkdetail_parkname);
		mTvDetailParkSum = (TextView) findViewById(R.id.tv_parkdetail_parksum);
		mTvDetailParkSurplus = (TextView) findViewById(R.id.tv_parkdetail_parksurplus);
		mTvDetailType = (TextView) findViewById(R.id.tv_parkdetail_type);
		mTvDetailParkRemark = (TextView) findViewById(R.id.tv_parkdetail_remark);
		mBtnParkDetailGo = (Button) findViewById(R.id.btn_parkdetail_go);
		mBtnParkdeaail = (Button) findViewById(R.id.btn_parkdetail_update);
		mTvShare = (TextView) findViewById(R.id.tv_share);

	}

	/*
	 * 
	 * 初始化点击事件
	 */
	void initUiClickLinstern() {
		// Every clickable view goes to this activity's onClick, which dispatches on the view id.
		mImgDeatilBack.setOnClickListener(this);
		mImgDeatilCollect.setOnClickListener(this);
		mImgDeatilRefresh.setOnClickListener(this);
		mBtnParkdeaail.setOnClickListener(this);
		mBtnParkDetailGo.setOnClickListener(this);
		mTvShare.setOnClickListener(this);
	}

	/*
	 * 
	 * 发起搜索详情请求
	 */

	public void searchParkDetail() {
		// The delegate is this activity, so the result arrives in getParkDetailSuccess or
		// getParkDetailFailed.
		ProtocolGetParkDetail _protocol = new ProtocolGetParkDetail()
				.setDelegate(this);
		MyLog.e("detail:mParkid", "mParkid" + mParkid);
		_protocol.setParkid(mParkid);
		new Network().send(_protocol, 1, true, false);
	}

	/*
	 * 
	 * 收藏/取消收藏请求
	 */
	public void searchParkCollect() {
		// The same request is sent for both adding and removing a favourite; the response text
		// decides which way the button is redrawn.
		ProtocolGetParkCollectSave _protocol = new ProtocolGetParkCollectSave()
				.setDelete(this);
		_protocol.setParkId(mParkid);
		new Network().send(_protocol, 1, true, false);
	}

	/*
	 * 
	 * 收到详情回调
	 */

	@Override
	public void getParkDetailSuccess(ModelParkDetail parkDetail) {
		// The field is assigned here, on the callback's thread, while the views are updated only
		// when handler processes the message.
		mParkDetail = parkDetail;
		Message _msg = new Message();
		_msg.what = GET_PARKDETAIL_SUCCESS;
		_msg.obj = parkDetail;
		handler.sendMessage(_msg);
	}

	@Override
	public void getParkDetailFailed(String errorMessage) {
		Message _msg = new Message();
		_msg.what = GET_PARKDETAIL_FAIL;
		_msg.obj = errorMessage;
		handler.sendMessage(_msg);

	}

	/**
	 * Created during field setup on the activity's thread, so handleMessage runs on the main
	 * thread, where view changes are allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PARKDETAIL_SUCCESS:
				// The progress dialog is closed only on success; a failure only shows the error
				// text in a toast.
				dissmissProgressDialog();
				mImgDeatilHead.setVisibility(View.VISIBLE);
				setUiDate();

				break;
			case GET_PARKDETAIL_FAIL:

				Toast.makeText(ActivityParkingDetail.this, msg.obj + "",
						Toast.LENGTH_SHORT).show();
				break;
			case GET_PARKDETAIL_COLLECT_SUCCESS:
				// Only the exact text "收藏成功" counts as added; any other success text is treated as
				// removed, and the local iscollect flag is flipped to match.
				if (((String) msg.obj).equals("收藏成功")) {
					mImgDeatilCollect
							.setBackgroundResource(R.drawable.img_parkdetail_collected);
					mParkDetail.setIscollect("1");
					DialogTools
							.ShowMsgDialog(ActivityParkingDetail.this, "收藏成功");
				} else {
					mImgDeatilCollect
							.setBackgroundResource(R.drawable.img_parkdetail_collect);
					mParkDetail.setIscollect("0");
					DialogTools.ShowMyLogDialog(ActivityParkingDetail.this,
							"取消收藏成功！");
				}
				break;
			// A favourite failure is received but changes nothing on screen.
			case GET_PARKDETAIL_COLLECT_FAIL:
				break;

			}

		}
	};

	/*
	 * 
	 * 收藏/取消收藏回调
	 */

	@Override
	public void getParkCollectSaveSuccess(String ColletRequest) {
		Message _msg = new Message();
		_msg.what = GET_PARKDETAIL_COLLECT_SUCCESS;
		_msg.obj = ColletRequest;
		handler.sendMessage(_msg);
	}

	@Override
	public void getParkCollectSaveFailed(String errorMessage) {
		Message _msg = new Message();
		_msg.what = GET_PARKDETAIL_COLLECT_FAIL;
		_msg.obj = errorMessage;
		handler.sendMessage(_msg);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.img_parkdetail_back:
			finish();
			break;
		case R.id.img_parkdetail_refresh:
			showProgressDialog("刷新中，请稍等。。。");
			searchParkDetail();
			break;
		case R.id.img_parkdetail_collect:
			// The collect, go, update and share cases all stop here with a reload hint until the
			// first detail response has arrived.
			if (mParkDetail == null) {
				Toast.makeText(this, "数据加载失败，请刷新", Toast.LENGTH_SHORT).show();
				break;
			}
			if (ModelUserInfo.getInstance().isIslogin()) {
				MyLog.b("img_parkdetail_collect", "img_parkdetail_collect"
						+ mParkDetail.getIscollect());
				// Removing a favourite needs confirmation, so the request is sent from the
				// dialog's OK listener; adding one sends it at once.
				if ("1".equals(mParkDetail.getIscollect())) {
					DialogTools.ShowMyDialog(this, "是否取消收藏！");
					DialogTools.btn_OK
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									searchParkCollect();
									DialogTools.Mydialog.dismiss();
								}
							});

				} else {
					searchParkCollect();
				}
			} else {
				Toast.makeText(ActivityParkingDetail.this, "请登录后收藏！",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_parkdetail_go:
			if (mParkDetail == null) {
				Toast.makeText(this, "数据加载失败，请刷新", Toast.LENGTH_SHORT).show();
				break;
			}

			String parkname = mParkDetail.getName();

			// The lot name and coordinates are written to static fields before ActivityNavigation
			// starts, because no data is put in the Intent.
			ActivityNavigation.address = parkname;

			/*
			 * 
			 * 设置车位坐标
			 */
			AppConstants.other_endPoint.setLat(mParkDetail.getLat());
			AppConstants.other_endPoint.setLon(mParkDetail.getLng());
			/*
			 * 
			 * 允许gps使用
			 * 
			 */
			ActivityHome.openGps();

			intent.setClass(this, ActivityNavigation.class);
			startActivity(intent);

			break;
		case R.id.btn_parkdetail_update:
			if (mParkDetail == null) {
				Toast.makeText(this, "数据加载失败，请刷新", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent1 = new Intent();
			intent1.setClass(this, ActivityUpRequest.class);
			// 把停车场详情存入Bundle对象
			Bundle mBundle = new Bundle();
			// The detail goes to ActivityUpRequest as a Serializable extra under this key.
			mBundle.putSerializable("ser_key_ModelParkDetail", mParkDetail);
			intent1.putExtras(mBundle);
			startActivity(intent1);
			break;

		case R.id.tv_share:
			if (mParkDetail == null) {
				Toast.makeText(this, "数据加载失败，请刷新", Toast.LENGTH_SHORT).show();
				break;
			}
			showActionSheet();
			break;
		}

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the first "other" button, friend sharing, and index 1 is timeline sharing;
		// cancel does not reach this method.
		switch (index) {
		case 0:
			wechatShare(0);
			break;
		case 1:
			wechatShare(1);
			break;
		}
	}
}
