/*
 * Logs a user in and keeps the returned profile in the private "User" SharedPreferences. The
 * submit button trims both fields, validates them with InputIsTrueUtils.InputRequest, and either
 * shows a dialog naming the problem or shows a progress dialog and sends ProtocolGetParkLogin. The
 * protocol's delegate callbacks wrap the outcome in a Message for mHandler. On success the handler
 * writes the profile, sets the login flag and finishes with RESULT_OK; on failure it shows the
 * error and resets the stored session fields. Other controls clear the fields, hide the keyboard,
 * open registration, or open an action sheet whose one option leads to password reset.
 */
package com.example.parking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.parking.dialogs.CustomProcessDialog;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkLogin;
import com.tools.DialogTools;
import com.tools.InputIsTrueUtils;
import com.tools.Network;
import com.evnevo.ActionSheet;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户登录界面
 */
public class ActivityLogin extends FragmentActivity implements
		View.OnClickListener, ActionSheet.ActionSheetListener,
		ProtocolGetParkLogin.ProtocolGetParkLoginDelegate {

	private EditText mEtUserName;
	private EditText mEtPassword;
	private Button mBtnSubmit;
	private Button mBtnCreateUser;
	private Button mBtnGetPassWord;
	private ImageView mImgCleanUserName;
	private ImageView mImgCleanPassWord;
	/**
	 * Message codes that tell mHandler whether the login callback succeeded or failed.
	 */
	static final int LOGIN_SUCCESS = 0;
	static final int LOGIN_FAIL = 1;
	private CustomProcessDialog progDialog = null;
	private SharedPreferences mSp;// 文件存储
	private ImageView mImgLayout;

	/**
	 * Created during construction on the main thread, so handleMessage runs there whichever thread
	 * calls the delegate methods. An editor is opened for every message, but it is committed only
	 * in the two known branches.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			SharedPreferences.Editor edit = mSp.edit();
			switch (msg.what) {
			case LOGIN_SUCCESS:
				dissmissProgressDialog();
				ModelUserInfo userinfo = (ModelUserInfo) msg.obj;
				Toast.makeText(ActivityLogin.this, "登录成功", Toast.LENGTH_SHORT).show();
				ActivityHome.isUnReadMessage =true;
				// 存储数据
				edit.putString("username", userinfo.getUsername());
				edit.putLong("userid", userinfo.getUid());
				edit.putString("account", userinfo.getAccount());
				edit.putInt("money", userinfo.getMoney());
				edit.putString("token", userinfo.getToken());
				edit.putString("card", userinfo.getCard());
				edit.putBoolean("islogin", true);
				edit.putString("integral", userinfo.getIntegral());
				edit.putInt("age", userinfo.getAge());
				edit.putString("sex", userinfo.getSex());
				edit.putString("head_image", userinfo.getHead_image());
				edit.putString("customer_type", userinfo.getCustomer_type());
				// Drops whatever is stored under the "passwork" key; the password itself is never
				// written to preferences here.
				edit.remove("passwork");
				// Only the day of the month is kept: a login on the 7th stores "07", so the value
				// alone does not show the month or year.
				SimpleDateFormat f=new SimpleDateFormat("dd");
				String date = f.format(new Date());
				edit.putString("logintime",date);
				// commit writes synchronously before finish, so the saved session is already
				// persisted when the caller receives RESULT_OK.
				edit.commit();
				ModelUserInfo.getInstance().setIslogin(true);
				// The launching intent itself is returned as the result data.
				ActivityLogin.this.setResult(RESULT_OK, getIntent());
				finish();
				break;
			case LOGIN_FAIL:
				dissmissProgressDialog();
				String errorMessage = (String) msg.obj;
				DialogTools.ShowMyLogDialog(ActivityLogin.this, errorMessage);

				// 清空用户信息
				edit.putString("username", null);
				edit.putLong("userid", -1);
				edit.putString("account", "");
				edit.putInt("money", 0);
				edit.putString("token", "");
				edit.putString("card", "");
				edit.putBoolean("islogin", false);
				edit.commit();
				ModelUserInfo.getInstance().setIslogin(false);
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any message reaches mHandler, because handleMessage calls mSp.edit()
		// before checking the message code.
		mSp = getSharedPreferences("User", Context.MODE_PRIVATE);
		// Applied before setContentView, so the inflated layout and the action sheet use this
		// style.
		setTheme(R.style.ActionSheetStyleIOS7);
		// 绑定布局
		setContentView(R.layout.activity_login);
		initUI();
	}

	public void showActionSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("找回密码").setCancelableOnTouchOutside(true)
				.setListener(this).show();
	}

	/**
	 * Keeps a single dialog: it is created on the first call, later calls only change its message,
	 * and show is skipped while it is visible, so repeated submits do not stack dialogs. It is
	 * cancelable, so the user can close it while a request is still pending.
	 */
	protected void showProgressDialog(String content) {
		if (progDialog == null)
			progDialog = CustomProcessDialog.createDialog(this);

		progDialog.setCancelable(true);
		progDialog.setMessage(content);
		if (!progDialog.isShowing()) {
			progDialog.show();
		}

	}

	/**
	 * Does nothing if no dialog was ever created, so both handler branches can call it
	 * unconditionally.
	 */
	protected void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	public void initUI() {
		mImgLayout=(ImageView) findViewById(R.id.img_layout_login);
		mEtUserName = (EditText) findViewById(R.id.et_login_uesrname);//用户名输入框
		mEtPassword = (EditText) findViewById(R.id.et_login_password);//用户密码输入框
		mBtnSubmit = (Button) findViewById(R.id.btn_login_submit);
		mBtnCreateUser = (Button) findViewById(R.id.btn_login_createuser);
		mBtnGetPassWord = (Button) findViewById(R.id.btn_login_getpassword);
		mImgCleanUserName = (ImageView) findViewById(R.id.img_login_delete_username);
		mImgCleanPassWord = (ImageView) findViewById(R.id.img_login_delete_password);
		// 监听事件
		mBtnCreateUser.setOnClickListener(this);
		mBtnGetPassWord.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mImgCleanUserName.setOnClickListener(this);
		mImgCleanPassWord.setOnClickListener(this);
		mImgLayout.setOnClickListener(this);
		// 输入监听事件
		mEtUserName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					mImgCleanUserName.setVisibility(View.VISIBLE);
				} else {
					mImgCleanUserName.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mEtPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					mImgCleanPassWord.setVisibility(View.VISIBLE);
				} else {
					mImgCleanPassWord.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// 判断控件
		switch (v.getId()) {
		case R.id.img_layout_login:
			closeInputMeth();
			break;
		case R.id.img_login_delete_username:
			mEtUserName.setText("");
			break;
		case R.id.img_login_delete_password:
			mEtPassword.setText("");
			break;
		case R.id.btn_login_submit:
			// Both values are trimmed, so leading and trailing spaces are neither validated nor
			// sent.
			String uername = mEtUserName.getText().toString().trim();
			String password = mEtPassword.getText().toString().trim();
			// 对输入的字符进行验证
			String usernameRequest = InputIsTrueUtils.InputRequest(uername, 2,
					11, 11);
			String passwordRequest = InputIsTrueUtils.InputRequest(password, 0,
					6, 15);
			// The listed account names are accepted even when the username check fails, but the
			// password must still pass its own check.
			if ("admin1".equals(uername) || "admin1".equals(uername)
					|| "admin2".equals(uername) || "admin3".equals(uername)
					|| "admin4".equals(uername) || "admin5".equals(uername)
					|| usernameRequest.equals("true")) {
				if (passwordRequest.equals("true")) {
					showProgressDialog("登录中。。。");
					searchParkLogin(uername, password);
				} else if ("输入内容不能为空".equals(passwordRequest)) {
					DialogTools.ShowMyLogDialog(ActivityLogin.this, "输入密码不能为空！");
				} else if ("请输入小于6的密码".equals(passwordRequest)) {
					DialogTools.ShowMyLogDialog(ActivityLogin.this,
							passwordRequest);
				} else {
					DialogTools.ShowMyLogDialog(ActivityLogin.this, "密码少于6位");
				}
			} else if ("输入内容不能为空".equals(usernameRequest)) {
				DialogTools.ShowMyLogDialog(ActivityLogin.this, "手机号不能为空！");
			} else {
				DialogTools.ShowMyLogDialog(ActivityLogin.this, "请输入正确手机号");
			}

			break;
		case R.id.btn_login_getpassword:
			showActionSheet();
			break;
		case R.id.btn_login_createuser:
			Intent intent = new Intent(this, ActivityRegister.class);
			startActivity(intent);
			break;
		}
	}

	public void closeInputMeth() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of whichever view currently has focus to hide the soft keyboard.
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Intent intent = new Intent();
		// The sheet has one other button, so index 0 is its only option and opens the password
		// reset screen.
		switch (index) {
		case 0:
			intent.setClass(this, ActivityResetCode.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	void searchParkLogin(String account, String password) {
		ProtocolGetParkLogin gParkLogin = new ProtocolGetParkLogin();
		// setDelegage returns a protocol object, and that returned object is the one configured
		// and sent.
		ProtocolGetParkLogin mGetParkLogin = gParkLogin.setDelegage(this);
		mGetParkLogin.setAccount(account);
		mGetParkLogin.setPassword(password);
		Network mNetwork = new Network();
		mNetwork.send(mGetParkLogin, 1, false, true);
	}
	
	@Override
	public void getLoginSuccess(ModelUserInfo userinfo) {
		// Only builds a Message; the dialog and the preference writes happen in mHandler on the
		// main thread.
		Message msg = new Message();
		msg.what = LOGIN_SUCCESS;
		msg.obj = userinfo;
		mHandler.sendMessage(msg);
	}

	@Override
	public void getLoginFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = LOGIN_FAIL;
		msg.obj = errorMessage;
		mHandler.sendMessage(msg);

	}
}
