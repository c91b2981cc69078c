/*
 * Builds the "my" hub screen of the parking app: a title bar whose right side shows either an
 * avatar button or a login button, a list of entries that open other screens, and a version check.
 * Entries that need an account first check the login flag in ModelUserInfo and otherwise open the
 * login screen. onResume re-reads that flag, so the title bar follows a login made in the
 * meantime. The version check sends ProtocolGetParkAbountAndroid with this activity as its
 * delegate. The success callback stores the result in version and posts a message to MyHandler,
 * which compares it with the installed version name and shows either an up-to-date dialog or an
 * update prompt.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.util.Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.landetia.model.ModelVersion;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkAbountAndroid;
import com.select_city.City_select_Activity;
import com.tools.DialogTools;
import com.tools.Network;
import com.tools.VersionTools;
import com.umeng.fb.FeedbackAgent;

public class ActivityMy_b extends TitleBaseActivity implements
		ProtocolGetParkAbountAndroid.ProtocolGetParkAbountAndroidDelegate {
	/**
	 * Handles the version result on the looper of the thread that created the activity, because
	 * the field is initialised together with the activity. It reads the version field, which
	 * getAbountAndroidSuccess sets before posting. Only GETVERSIONSUCCRSS is acted on; any other
	 * what value falls through to default.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETVERSIONSUCCRSS:
				String version_id = version.getVersion_id();
				// True when the server's version_id should replace the installed version name from
				// Util.getVersionName. The two ifs below test opposite values of this flag, so
				// exactly one dialog appears.
				boolean versionShouluRefresh = VersionTools
						.versionShouluRefresh(Util.getVersionName(ActivityMy_b.this),
								version_id);
				if (!versionShouluRefresh) {
					DialogTools.ShowMyLogDialog(ActivityMy_b.this, "已经是最新版本！");
					// The listener goes on the static button that DialogTools exposes, after
					// ShowMyLogDialog has run, and it only dismisses the dialog.
					DialogTools.btn_Log_OK
					.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							DialogTools.mLogDialog.dismiss();
						}
					});
				}
				if (versionShouluRefresh) {
					DialogTools.ShowVersionDialog(ActivityMy_b.this,
							"发现最新版本" + version_id + "是否下载更新！");
					DialogTools.btn_version_OK
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The download address is stored in ActivityVersionUpdata's
									// static field before that activity is started, and the prompt
									// is dismissed afterwards.
									ActivityVersionUpdata.http = version
											.getToken_url();
									Intent intent=new Intent(ActivityMy_b.this,ActivityVersionUpdata.class);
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

	private static final int GETVERSIONSUCCRSS = 11;
	private MyHandler _handler = new MyHandler();
	// 控件控制
	@ViewInject(R.id.tv_version)
	private TextView mTvVersion;
	@ViewInject(R.id.iv1)
	private ImageView iv1;
	private static final int GETVERSIONFAILED = 12;
	/**
	 * Last version record received from the server; it stays null until the first successful
	 * fetch.
	 */
	private ModelVersion version;

	@Override
	public int setContentContainer() {
		return R.layout.activity_my;
	}

	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.home_my);
		setTitleBgColorResource(getResources().getColor(
				R.color.bg_title_blue));
		/**
		 * 设置左侧按钮返回键
		 */
		setLeftButton(backResource, backOnClick);
		// 第一个跳到该个人中心的界面
		View.OnClickListener RightButtonOnClick = new View.OnClickListener() {

			// 跳转到个人中心的界面
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityMy_b.this, ActivityMine.class);
				startActivity(intent);
			}
		};
		// The first right button opens the personal centre and the second is the login text;
		// showLoginView decides which of the two is visible.
		setRightButton(R.drawable.img_islogin, RightButtonOnClick);
		View.OnClickListener rightButtonSecondOnClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		};
		setRightButtonSecond(R.string.stringlogin, rightButtonSecondOnClick);
		return true;
	}

	@Override
	public void setInject() {
		// xUtils fills the @ViewInject fields and binds itemOnClick to the ids in its @OnClick
		// list.
		ViewUtils.inject(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init reads mTvVersion, which only the injection sets, so it must run after
		// super.onCreate.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including from the login activity, so the title bar
		// reflects the current login state.
		showLoginView();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mTvVersion.setText("当前版本：" + Util.getVersionName(this));
	}

	/**
	 * 点击事件处理
	 */
	@OnClick({ R.id.ll_user_manage, R.id.ll_car_manage, R.id.ll_search_car,
			R.id.ll_order_manager, R.id.ll_pay_manager, R.id.ll_user_guide,
			R.id.ll_user_feedback, R.id.ll_about_us, R.id.ll_update_version,R.id.ll_change_city })
	public void itemOnClick(View v) {
		// Five entries (user, car, search device, orders, city) open their screen only when logged
		// in and otherwise call login(). Pay, guide, feedback, about and version update open for
		// anyone.
		switch (v.getId()) {
		case R.id.ll_user_manage:
			// "个人管理"
			if (ModelUserInfo.getInstance().isIslogin()) {
				Intent intent = new Intent(this, ActivityMine.class);
				startActivity(intent);
			} else {
				login();
			}
			break;
		case R.id.ll_car_manage:
			// "车辆管理"
			if (ModelUserInfo.getInstance().isIslogin()) {
				Intent intent = new Intent(this, ActivityMyCarManager.class);
				startActivity(intent);
			} else {
				login();
			}
			break;
		case R.id.ll_search_car:
			// "我的查车设备"
			if (ModelUserInfo.getInstance().isIslogin()) {
				Intent intent = new Intent(this, ActivityMySearchCarDevice.class);
				startActivity(intent);
			} else {
				login();
			}
			break;
		case R.id.ll_order_manager:
			// "订单管理"
			if (ModelUserInfo.getInstance().isIslogin()) {
				Intent intent = new Intent(this, ActivityOrderManage.class);
				startActivity(intent);
			} else {
				login();
			}
			break;
		case R.id.ll_pay_manager:
			// "我的缴费"
			Intent intent = new Intent(this, ActivityPayBillManager.class);
			startActivity(intent);
			break;
		case R.id.ll_user_guide:
			// "用户手册"
			Intent intent1 = new Intent(this, ActivityGuide.class);
			startActivity(intent1);
			break;
		case R.id.ll_user_feedback:
			// "用户反馈"
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case R.id.ll_about_us:
			// "关于我们"
			Intent intent3 = new Intent(this, ActivityAboutUs.class);
			startActivity(intent3);
			break;
		case R.id.ll_update_version:
			// "版本更新"
			searchAbountAndroid();
			break;
		case R.id.ll_change_city:
			// "切换城市"
			 if(ModelUserInfo.getInstance().isIslogin()){
			Intent intent5 = new Intent(ActivityMy_b.this,
					City_select_Activity.class);
			startActivity(intent5);
			 }else{
			 login();}
			break;
		default:
			break;
		}

	}

	/**
	 * 跳转到登录界面
	 */
	void login() {
		Intent intent = new Intent(ActivityMy_b.this, ActivityLogin.class);
		// Started for a result with request code 0. onActivityResult does nothing; the login
		// outcome is picked up by showLoginView in onResume.
		startActivityForResult(intent, 0);
	}

	/*
	 * 请求APP版本信息
	 */

	void searchAbountAndroid() {
		ProtocolGetParkAbountAndroid _p = new ProtocolGetParkAbountAndroid()
				.setDelegage(this);
		// The request runs through Network, and the outcome comes back through
		// getAbountAndroidSuccess or getAbountAndroidFailed.
		new Network().send(_p, 1,
				false, false);
	}

	/**
	 * 获取版本信息 成功
	 */
	@Override
	public void getAbountAndroidSuccess(ModelVersion _model) {
		// version is assigned before the message is sent, so the handler sees the new record when
		// it reads the field.
		this.version = _model;
		Message _msg = new Message();
		_msg.what = GETVERSIONSUCCRSS;
		_msg.obj = "" + _model;
		_handler.sendMessage(_msg);
	}

	/**
	 * 获取版本信息 失败
	 */
	@Override
	public void getAbountAndroidFailed(String _errorMessage) {
		// Posts the failure code with the error text as obj; the "" + turns a null message into
		// the text "null".
		Message _msg = new Message();
		_msg.what = GETVERSIONFAILED;
		_msg.obj = "" + _errorMessage;
		_handler.sendMessage(_msg);
	}

	/**
	 * 展示登陆的结果
	 */
	void showLoginView() {
		boolean login = ModelUserInfo.getInstance().isIslogin();
		// 已登陆
		if (login) {
			setRightButtonSecondVisible(false);
			setRightButtonFirstVisible(true);
			// 更改头像的显示
			ImageView mImgHead = getRightButtonFirst();
			String head_image = ModelUserInfo.getInstance().getHead_image();
			// A missing or empty head_image falls back to the default avatar; otherwise the button
			// image is left as it is.
			if (head_image == null || "".equals(head_image)) {
				mImgHead.setImageResource(R.drawable.img_login_head);
			}
		} else { // 未登录，加载右侧的登录按钮
			setRightButtonSecondVisible(true);
			setRightButtonFirstVisible(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
