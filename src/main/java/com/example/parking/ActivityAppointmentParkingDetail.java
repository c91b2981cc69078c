/*
 * Shows one car park's details and offers navigation, booking, a change request, favouriting and
 * WeChat sharing. onCreate injects views, reads the "parkId" and "type" extras, registers the
 * WeChat API, then requests the detail with the park id and current coordinates. Delegate
 * callbacks post codes 1 to 4 to the handler: detail loaded, load failed, favourite toggled,
 * favourite failed. The handler stores the result in mParkDetail, the state every action shares,
 * and most actions stop with a "please refresh" toast while it is null. The favourite state lives
 * as a string in mParkDetail and is flipped locally only after the server reports success.
 */
package com.example.parking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.parking.basic.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.models.ModelParkDetail;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkCollectSave;
import com.renvatec.ProtocolGetParkDetail;
import com.calnevan.Location.Tools;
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

/*
 * 停车场详情
 */
public class ActivityAppointmentParkingDetail extends BaseActivity implements View.OnClickListener,
		ProtocolGetParkDetail.ProtocolGetParkDetailDelegate, ProtocolGetParkCollectSave.ProtocolGetParkCollectSaveDelegate ,ActionSheet.ActionSheetListener{

	@ViewInject(R.id.iv_collect)
	private ImageView ivCollect;
	@ViewInject(R.id.tv_parking_address)
	private TextView tvParkingAddress;
	@ViewInject(R.id.tv_parking_name)
	private TextView tvParkingName;
	@ViewInject(R.id.tv_distance)
	private TextView tvDistance;
	@ViewInject(R.id.tv_parkdetail_type)
	private TextView tvParkdetailType;
	@ViewInject(R.id.tv_parkdetail_parksum)
	private TextView tvParkDetailParksum;
	@ViewInject(R.id.tv_parkdetail_parksurplus)
	private TextView tvParkdetailParksurplus;

	@ViewInject(R.id.tv_parkdetail_appointment)
	private TextView tvParkdetailAppintment;

	@ViewInject(R.id.tv_parkdetail_money)
	private TextView tvParkdetailMoney;
	@ViewInject(R.id.tv_parkdetail_remark)
	private TextView tvParkdetailRemark;

	@ViewInject(R.id.btn_parkdetail_appointment)
	private Button btnParkdetailAppointment;
	@ViewInject(R.id.btn_parkdetail_update)
	private Button btnParkdetailUpdate;

	@ViewInject(R.id.rl_parkdetail_parksurplus)
	private RelativeLayout rlParkdetailParksurplus;
	@ViewInject(R.id.rl_parkdetail_appointment)
	private RelativeLayout rlParkdetailAppointment;
	@ViewInject(R.id.divider_parkdetail_parksurplus)
	private View dividerParkdetailParksurplus;
	@ViewInject(R.id.divider_parkdetail_appointment)
	private View dividerParkdetailAppointment;
	@ViewInject(R.id.rl_active_detail)
	private RelativeLayout rl_active_detail;

	/**
	 * Null until the first successful load and replaced on each refresh, which also overwrites any
	 * locally flipped favourite flag.
	 */
	private ModelParkDetail mParkDetail;
	/**
	 * Reused by onClick and navigationOnClick; the booking branch declares its own local intent
	 * instead.
	 */
	private Intent intent;
	private long parkId;
	
	
	private IWXAPI wxApi;
	/**
	 * Passed both to createWXAPI and to registerApp in initWX.
	 */
	private final String  AppID="YOUR_WECHAT_APP_ID";//微信平台appid
	
	/**
	 * Values of the "type" extra, used only to pick backgrounds in initData.
	 */
	public static final int PARKQUERYTYPE = 0;
	public static final int APPOINTMENTTYPE = 1;
	public static final int COLLECTTYPE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that inflated views and the ActionSheet pick
		// up the ActionSheetStyleIOS7 attributes.
		setTheme(R.style.ActionSheetStyleIOS7);
		setContentView(R.layout.activity_appointment_parking_detail);

		initView();
		initData();
		initWX();
		// Dismissed in the handler on both code 1 and code 2.
		showProgressDialog("加载数据中");
		searchParkDetail();

	}


	private void initView() {
		// Must run before the listeners below are attached, since it assigns the fields they use;
		// those clicks all reach onClick(View).
		ViewUtils.inject(this);
		ivCollect.setOnClickListener(this);
		btnParkdetailAppointment.setOnClickListener(this);
		btnParkdetailUpdate.setOnClickListener(this);
		rl_active_detail.setOnClickListener(this);
		
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		parkId = bundle.getLong("parkId");
		// A missing type falls back to PARKQUERYTYPE. Every case sets the same body background,
		// only APPOINTMENTTYPE also swaps the two button selectors, and unknown values change
		// nothing.
		int type = bundle.getInt("type", PARKQUERYTYPE);
		switch (type) {
		case PARKQUERYTYPE:
			findViewById(R.id.sv_body).setBackgroundResource(
					R.drawable.bg_park_detail_blue);
			break;
		case APPOINTMENTTYPE:
			findViewById(R.id.sv_body).setBackgroundResource(
					R.drawable.bg_park_detail_blue);
			btnParkdetailAppointment
					.setBackgroundResource(R.drawable.btn_park_query_selector);
			btnParkdetailUpdate
					.setBackgroundResource(R.drawable.btn_park_query_selector);
			break;
		case COLLECTTYPE:
			findViewById(R.id.sv_body).setBackgroundResource(
					R.drawable.bg_park_detail_blue);
			break;
		default:
			break;
		}
	}
	
	private void initWX(){
		wxApi=WXAPIFactory.createWXAPI(ActivityAppointmentParkingDetail.this,AppID);
		wxApi.registerApp(AppID);
		
	}

	private void updateDate() {
		String iscollect = mParkDetail.getIscollect();
		MyLog.d("mParkDetail", mParkDetail.toString());
		tvParkingAddress.setText(mParkDetail.getAddress());
		tvParkingName.setText(mParkDetail.getName() + "");
		// A null, empty or "0" value counts as not favourited and anything else as favourited;
		// handler code 3 applies the same rule.
		if (iscollect == null || "".equals(iscollect) || iscollect.equals("0")) {
			ivCollect.setBackgroundResource(R.drawable.img_parkdetail_collect);
		} else {
			ivCollect.setBackgroundResource(R.drawable.img_parkdetail_collected);
		}
		tvDistance.setText("");

		String type = mParkDetail.getType();
		// Only the codes "1", "2" and "3" set a label; any other value leaves the previous text.
		if ("1".equals(type)) {
			tvParkdetailType.setText("地下停车场");
		} else if ("2".equals(type)) {
			tvParkdetailType.setText("露天停车场");
		} else if ("3".equals(type)) {
			tvParkdetailType.setText("社区停车场");
		}
		tvParkDetailParksum.setText(getString(R.string.how_several,
				mParkDetail.getCapacity()));

		String is_act = mParkDetail.getIs_act();

			// The remaining-spaces and booking rows and their dividers are hidden on every update.
			rlParkdetailParksurplus.setVisibility(View.GONE);
			rlParkdetailAppointment.setVisibility(View.GONE);
			dividerParkdetailParksurplus.setVisibility(View.GONE);
			dividerParkdetailAppointment.setVisibility(View.GONE);
			// Free is chosen by the string form of the price: when it is exactly "0.0" the text is
			// "免费". A price whose string form is "5.0" with price_type "1" becomes "5.0元/小时".
			if("0.0".equals(String.valueOf(mParkDetail.getParice()))){
				tvParkdetailMoney.setText("免费");
			}else{
			String price_type = mParkDetail.getPrice_type();

			// A price_type other than "1" or "2" leaves the price text unchanged.
			if (price_type.equals("1")) {
				tvParkdetailMoney.setText(mParkDetail.getParice() + "元/小时");
			} else if (price_type.equals("2")) {
				tvParkdetailMoney.setText(mParkDetail.getParice() + "元/次");
			}
			}
		if ("".equals(mParkDetail.getRemark())) {
			tvParkdetailRemark.setText("无");
		} else {
			tvParkdetailRemark.setText(mParkDetail.getRemark());
		}
		
		// The activity row, whose click opens this URL in ActivityWebViewUtils, is shown only when
		// the URL is non-empty.
		if ("".equals(mParkDetail.getUrl())) {
			rl_active_detail.setVisibility(View.GONE);
		} else {
			rl_active_detail.setVisibility(View.VISIBLE);
		}
		
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mParkDetail = (ModelParkDetail) msg.obj;
				updateDate();
				dissmissProgress();
				break;
			case 2:
				// A failed load only closes the progress dialog, so the previous detail and views
				// stay as they were.
				String obj1 = (String) msg.obj;
				dissmissProgress();
				break;
			case 3:
				// Flips the local flag with the same rule as updateDate, for example "0" becomes
				// "1" and shows the collected icon, so no reload is needed.
				if(mParkDetail != null){
					String iscollect = mParkDetail.getIscollect();
					if(iscollect == null || "".equals(iscollect) || iscollect.equals("0")){
						mParkDetail.setIscollect("1");
						ivCollect.setBackgroundResource(R.drawable.img_parkdetail_collected);
					}else{
						mParkDetail.setIscollect("0");
						ivCollect.setBackgroundResource(R.drawable.img_parkdetail_collect);
					}
				}
				
				break;
			case 4:
				showToast("收藏失败，请重试");
				break;

			default:
				break;
			}
		}
	};

	@OnClick(R.id.iv_back)
	public void backOnClick(View v) {
		onBackPressed();
	}

	@OnClick(R.id.iv_share)
	public void shareOnClick(View v) {
		
		showActionSheet();
	}

	@OnClick(R.id.btn_refresh)
	public void refreshOnClick(View v) {
		showProgressDialog("刷新中，请稍等。。。");
		searchParkDetail();
	}

	@OnClick(R.id.btn_navigation)
	public void navigationOnClick(View v) {
		if (mParkDetail == null) {
			showToast("数据加载失败，请刷新");
			return;
		}
		String parkname = mParkDetail.getName();
		// The destination reaches ActivityNavigation through static fields, so they are set before
		// the activity starts.
		ActivityNavigation.address = parkname;
		AppConstants.other_endPoint.setLat(mParkDetail.getLat());
		AppConstants.other_endPoint.setLon(mParkDetail.getLng());
		ActivityHome.openGps();
		intent = new Intent();
		intent.setClass(ActivityAppointmentParkingDetail.this,
				ActivityNavigation.class);
		startActivity(intent);
	}

	/**
	 * 显示微信分享框
	 */
	public void showActionSheet(){
		/**
		 * 显示分享框
		 */
		 ActionSheet.createBuilder(this, getSupportFragmentManager())
         .setCancelButtonTitle("取消")
         .setOtherButtonTitles("分享微信好友", "分享微信好友圈")
         .setCancelableOnTouchOutside(true).setListener(this).show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_active_detail: {
			intent = new Intent(ActivityAppointmentParkingDetail.this,ActivityWebViewUtils.class);
			Bundle bundle = new Bundle();
			bundle.putString("titleText", "活动详情");
			bundle.putString("url", mParkDetail.getUrl());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case R.id.btn_parkdetail_appointment:
			// 未登录时跳转至登录界面
			if (ModelUserInfo.getInstance().isIslogin()) {
				if (mParkDetail == null) {
					showToast("数据加载失败，请刷新");
					return;
				}
				// 从预约跳转到预约详情
				ActivityHome.isGetAppointmentState = true;
				Intent intent = new Intent(ActivityAppointmentParkingDetail.this, ActivityAppointmentDetail.class);
				Bundle bundle = new Bundle();
				// These keys match the ones ActivityAppointmentDetail reads in its initData:
				// parkId, parkName and parkAddress.
				bundle.putLong("parkId", parkId);
				bundle.putString("parkName", mParkDetail.getName() );
				bundle.putString("parkAddress", mParkDetail.getAddress());
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// Without a login the user goes to ActivityLogin, and the detail is not checked
				// first.
				startActivity(new Intent(ActivityAppointmentParkingDetail.this, ActivityLogin.class));
			}
			break;
		case R.id.btn_parkdetail_update:
			if (mParkDetail == null) {
				showToast("数据加载失败，请刷新");
				return;
			}
			// 我要更改
			intent = new Intent();
			intent.setClass(ActivityAppointmentParkingDetail.this,
					ActivityUpRequest.class);
			
			Bundle mBundle = new Bundle();
			// The whole loaded detail is passed to ActivityUpRequest as a Serializable under
			// "ser_key_ModelParkDetail".
			mBundle.putSerializable("ser_key_ModelParkDetail",mParkDetail);
			intent.putExtras(mBundle);
			
			
			startActivity(intent);
			break;
		case R.id.iv_collect:
			if (mParkDetail == null) {
				showToast("数据加载失败，请刷新");
				return;
			}
			MyLog.b("img_parkdetail_collect", "img_parkdetail_collect"+mParkDetail.getIscollect());
			// Only an exact "1" asks for confirmation before removing; any other value sends the
			// request at once. Both paths use the same request, and the handler flips the flag on
			// success.
			if("1".equals(mParkDetail.getIscollect())){
				//如果已收藏 点击取消收藏
				DialogTools.ShowMyDialog(this, "是否取消收藏！");
				// ShowMyDialog exposes its OK button and dialog through static fields; this
				// listener sends the request and then closes that dialog.
				DialogTools.btn_OK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//发送取消收藏请求
						searchParkCollect();
						DialogTools.Mydialog.dismiss();
					}
				});
						
			}else{
				searchParkCollect();
			}
			
			break;
		}
	}

	private void searchParkDetail() {
		ProtocolGetParkDetail protocol = new ProtocolGetParkDetail()
				.setDelegate(this);
		MyLog.d("detail:mParkid", "mParkid" + parkId);
		 protocol.setParkid(parkId);
		// The current coordinates held statically in Tools go with the park id.
		protocol.setLng(Tools.lon);
		protocol.setLat(Tools.lat);

		Network network = new Network();
		network.send(protocol, 1, true, false);

	}
	private void searchParkCollect() {
		ProtocolGetParkCollectSave protocol = new ProtocolGetParkCollectSave()
				.setDelete(this);
		// The request carries only the park id, for adding and for removing alike.
		protocol.setParkId(parkId);

		Network network = new Network();
		network.send(protocol, 1, true, false);
	}

	@Override
	public void getParkDetailSuccess(ModelParkDetail parkDetail) {
		// Each callback posts a code to the handler so that views change only in handleMessage.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = parkDetail;
		handler.sendMessage(msg);
	}

	@Override
	public void getParkDetailFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}
	
	/** 收藏—————成功-失败 */
	@Override
	public void getParkCollectSaveSuccess(String ColletRequest) {
		// Success is posted as code 3, which flips the local favourite flag and its icon.
		Message msg = new Message();
		msg.what = 3;
		msg.obj = ColletRequest;
		handler.sendMessage(msg);
	}

	@Override
	public void getParkCollectSaveFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = 4;
		msg.obj = errorMessage;
		handler.sendMessage(msg);
	}
	
	/**
	 * Closing the sheet needs no action.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 and 1 follow the order of the titles given in showActionSheet: friend chat, then
		// timeline.
		switch (index) {
		case 0:
			wechatShare(0);
			break;
			
		case 1:
			wechatShare(1);
			break;
		default:
			break;
		}
		
	}
	/**
	 * 分享  默认直接分享 不带dialog
	 * @param flag 0 分享好友  1 分享朋友圈
	 */
	private void wechatShare(int flag){
		MyLog.e("wechatShare", "wechatShare"+" "+flag);
		if (mParkDetail == null) {
			showToast("数据加载失败，请刷新");
			return;
		}
		
		//初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl ="share.example/app";
		
		//用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Title and description come from the loaded park name and address.
		msg.title = ""+mParkDetail.getName();
		msg.description ="" + mParkDetail.getAddress();
		// The thumbnail is decoded from an app drawable on every share.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.img_logo_share);
		msg.setThumbImage(thumb);
		
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		
		//分享好友情况
		req.scene = flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
		
		//调用api接口发送数据到微信
		wxApi.sendReq(req);
	}
	

}
