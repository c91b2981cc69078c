/*
 * Builds the user's "my" screen. On each resume it switches the header between a login prompt and
 * the user's avatar, and fills in the app version and the current city. Taps on the menu rows are
 * routed to other screens. Rows that need an account check the login flag on ModelUserInfo and
 * open the login screen when it is false. The version-update row sends a network request. Its
 * delegate callbacks store the result and post a message to MyHandler, which compares versions and
 * shows either an up-to-date dialog or a download prompt.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.basic.activity.BaseActivity;
import com.example.parking.util.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.landetia.model.ModelVersion;
import com.models.ModelUserInfo;
import com.select_city.City_select_Activity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvatec.ProtocolGetParkAbountAndroid;
import com.calnevan.Location.Tools;
import com.tools.DialogTools;
import com.tools.Network;
import com.tools.VersionTools;

public class ActivityMy extends BaseActivity implements ProtocolGetParkAbountAndroid.ProtocolGetParkAbountAndroidDelegate{

	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.iv_btn_right)
	private ImageView iv_btn_right;
	@ViewInject(R.id.tv_city)
	private TextView tvCtiy;
	@ViewInject(R.id.tv_version)
	private TextView mTvVersion;
	/**
	 * Message codes posted to _handler; its switch acts only on the success code, so a failure
	 * message falls into default.
	 */
	private static final int GETVERSIONSUCCRSS=11;
	private static final int GETVERSIONFAILED=12;
	private ModelVersion version;
	/**
	 * Built during field initialisation with the no-argument Handler constructor, so it binds to
	 * the thread creating the activity. Network callbacks can then hand UI work to that thread.
	 */
	private MyHandler _handler = new MyHandler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		// The image loader must be initialised before showLoginView calls displayImage from
		// onResume.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Fills the @ViewInject fields. onResume runs after onCreate, so they are set before
		// showLoginView and init use them.
		ViewUtils.inject(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume rather than once, so coming back from the login screen or another
		// screen refreshes the header and city.
		showLoginView();
		init();
	}

	private void init(){
		mTvVersion.setText("当前版本："+ Util.getVersionName(this));
		// Only an empty Tools.city shows the "location not found" placeholder. Any other value,
		// including null, goes to the else branch.
		if("".equals(Tools.city)){
			tvCtiy.setText("未定位您的位置");
		}else{
			tvCtiy.setText(Tools.city);
		}
	}
	
	/**
	 * xUtils binds this single listener to every id listed here after inject, and the switch picks
	 * the action by view id.
	 */
	@OnClick({R.id.tv_right,R.id.iv_btn_right,R.id.ll_user_guide,
		R.id.ll_user_feedback,R.id.ll_about_us,R.id.ll_change_city,
		R.id.ll_update_version,R.id.ll_user_manage,R.id.ll_car_manage,
		R.id.ll_search_car,R.id.ll_order_manager,R.id.ll_pay_manager,
		R.id.tv_city,
		R.id.iv_back
	})
	public void itemOnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_right:
			login();
			break;
		case R.id.iv_btn_right:
			startActivity(new Intent(this, ActivityMine.class));
			break;
		case R.id.ll_user_guide://用户指南
			startActivity(new Intent(this, ActivityGuide.class));
			break;
		case R.id.ll_user_feedback://用户反馈
		{
			Intent intent = new Intent();
			intent.setClass(this, ActivityFeedback.class);
			startActivity(intent);
			break;
		}
		case R.id.ll_about_us://关于我们
			startActivity(new Intent(this, ActivityAboutUs.class));
			break;
		case R.id.ll_update_version://版本更新
			searchAbountAndroid();
			break;
		// This case and the gated ones after it open their screen only while logged in; otherwise
		// they fall back to login().
		case R.id.ll_user_manage:
			if(ModelUserInfo.getInstance().isIslogin()){
				startActivity(new Intent(this, ActivityMine.class));
			}else{
				login();
			}
			break;
		case R.id.ll_car_manage:
			if(ModelUserInfo.getInstance().isIslogin()){
				startActivity(new Intent(this, ActivityMyCarManager.class));
			}else{
				login();
			}
			break;
		case R.id.ll_search_car:
			if(ModelUserInfo.getInstance().isIslogin()){
				startActivity(new Intent(this, ActivityMySearchCarDevice.class));
			}else{
				login();
			}
			break;
		case R.id.ll_order_manager:
			if(ModelUserInfo.getInstance().isIslogin()){
				startActivity(new Intent(this, ActivityOrderManage.class));
			}else{
				login();
			}
			break;
		case R.id.ll_pay_manager:
			if(ModelUserInfo.getInstance().isIslogin()){
				startActivity(new Intent(this, ActivityPayBillManager.class));
			}else{
				login();
			}
			break;
		case R.id.tv_city://切换城市
			if(ModelUserInfo.getInstance().isIslogin()){
				startActivity(new Intent(this, City_select_Activity.class));
			}else{
				login();
			}
			break;
		// Despite its id, this row opens the address manager, while the city label above opens
		// city selection.
		case R.id.ll_change_city:
			if(ModelUserInfo.getInstance().isIslogin()){
				startActivity(new Intent(this, ActivityAddressManager.class));
			}else{
				login();
			}
			break;
		default:
			break;
		}
	}

	void login(){
		Intent intent = new Intent(this, ActivityLogin.class);
		// Request code 0. onActivityResult ignores the result; the new login state is picked up
		// instead by showLoginView on the next onResume.
		startActivityForResult(intent, 0);
	}
	/**
	 *检测版本信息
	 */
	void searchAbountAndroid(){
		// setDelegage returns the protocol, so creation and delegate registration chain. Results
		// come back through getAbountAndroidSuccess or getAbountAndroidFailed.
		ProtocolGetParkAbountAndroid _protocol = new ProtocolGetParkAbountAndroid().setDelegage(this);
		new Network().send(_protocol,1,false,false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void getAbountAndroidSuccess(ModelVersion version) {
		// Stored in the field before posting, because handleMessage reads this field rather than
		// msg.obj.
		this.version=version;
		Message msg=new Message();
		msg.what=GETVERSIONSUCCRSS;
		msg.obj=""+version;
		_handler.sendMessage(msg);
	}

	@Override
	public void getAbountAndroidFailed(String errorMessage) {
		Message msg=new Message();
		msg.what=GETVERSIONFAILED;
		msg.obj=""+errorMessage;
		_handler.sendMessage(msg);
	}

	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETVERSIONSUCCRSS://版本更新检测
				String version_id=version.getVersion_id();
				// Both blocks below test the same boolean, so exactly one dialog appears: false
				// shows the up-to-date dialog, true the download prompt.
				boolean versionShouluRefresh=VersionTools.versionShouluRefresh(Util.getVersionName(ActivityMy.this), version_id);
				if(!versionShouluRefresh){
					DialogTools.ShowMyLogDialog(ActivityMy.this, "已经是最新版本！");
					// The listener goes on DialogTools' static button after the dialog is shown,
					// so it applies to the dialog just created.
					DialogTools.btn_Log_OK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogTools.mLogDialog.dismiss();
						}
					});
				}
				if(versionShouluRefresh){
					DialogTools.ShowVersionDialog(ActivityMy.this, "发现最新版本"+version_id+"是否下载更新！");
					DialogTools.btn_version_OK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The download address is passed through a static field of
							// ActivityVersionUpdata rather than the intent, so it must be set
							// before startActivity.
							ActivityVersionUpdata.http=version.getToken_url();
							Intent intent=new Intent(ActivityMy.this,ActivityVersionUpdata.class);
							startActivity(intent);
							DialogTools.versionDialog.dismiss();
						}
					});
				}
				break;
	
			default:
				break;
			}
		}
	}
	
	void showLoginView(){
		if(ModelUserInfo.getInstance().isIslogin()){
			iv_btn_right.setVisibility(View.VISIBLE);
			tv_right.setVisibility(View.GONE);
			String head_image=ModelUserInfo.getInstance().getHead_image();
			// A null or empty avatar URL falls back to the bundled head image. Otherwise
			// ImageLoader loads the URL into the same view.
			if(head_image==null||"".equals(head_image)){
				iv_btn_right.setImageResource(R.drawable.img_login_head);
			}else{
				ImageLoader.getInstance().displayImage(head_image, iv_btn_right);
			}
			
		}else{
			iv_btn_right.setVisibility(View.GONE);
			tv_right.setVisibility(View.VISIBLE);
		}
	}
}
