/*
 * Sets a new password after the code step. The user types the new password twice, and the finish
 * button sends the second entry to ProtocolGetParkResetPassWord only when both entries match. The
 * static photo and code fields go with it and must be set before the activity starts. The protocol
 * replies through getSuccess or getFailed. Each of these posts to _handler, so the dialogs are
 * shown from the thread that owns this activity's views.
 */
package com.example.parking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatec.ProtocolGetParkResetPassWord;
import com.tools.DialogTools;
import com.tools.Network;

public class ActivityResetPassWork extends Activity implements
		ProtocolGetParkResetPassWord.ProtocolGetParkResetPassWordDelegate, View.OnClickListener {

	/**
	 * Values of Message.what that the protocol callbacks post to _handler.
	 */
	static final int GETSUCCESS = 1;
	static final int GETFAILT = 2;
	static final int CHANGESUCCESS = 3;
	private ImageView mImgBack;
	private TextView mTvPhoto;
	private EditText mEtPasswork;
	private EditText mEtResetPassword;
	private Button mBtnFinish;
	private EditText mEtCode;
	private ImageView mImgPasswordClean;
	private ImageView mImgCodeClean;

	public static String photo = "";
	public static String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pass_work);
		initView();
		initListener();
		SetFirstDate();
	}

	private void SetFirstDate() {

		mTvPhoto.setText("" + photo);

	}

	private void initListener() {
		mBtnFinish.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		mImgPasswordClean.setOnClickListener(this);
		// The clear icon is visible only while the second password field holds text, and it hides
		// again once that field is emptied.
		mEtResetPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					mImgPasswordClean.setVisibility(View.VISIBLE);
				} else {
					mImgPasswordClean.setVisibility(View.INVISIBLE);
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

	public void initView() {
		// 所以的控件初始化
		mImgBack = (ImageView) findViewById(R.id.img_resetpassword_back);
		mTvPhoto = (TextView) findViewById(R.id.tv_resetpassword_photo);
		mEtPasswork = (EditText) findViewById(R.id.et_reset_passwork);
		mEtResetPassword = (EditText) findViewById(R.id.et_resetpassword_password);
		mBtnFinish = (Button) findViewById(R.id.btn_resetpassword_finish);
		mImgPasswordClean = (ImageView) findViewById(R.id.img_resetpassword_password_clean);

	}

	/**
	 * A Handler built with no Looper binds to the thread that creates the activity, so the dialogs
	 * below run there whatever thread the protocol calls back on.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETSUCCESS:
				// 获取成功！
				String username = (String) msg.obj;
				DialogTools.ShowMyLogDialog(ActivityResetPassWork.this,
						"修改成功,进入登录界面！");
				// After a successful change, pressing OK on the shared dialog closes this screen.
				DialogTools.btn_Log_OK.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

				break;
			case GETFAILT:
				// The failure text from the protocol is shown as it arrives.
				DialogTools.ShowMyLogDialog(ActivityResetPassWork.this, (String) msg.obj);
				break;
			}
		};
	};

	void searchParkPassWork() {
		// 数据请求
		ProtocolGetParkResetPassWord _protocol = new ProtocolGetParkResetPassWord()
				.setDelegate(this);
		// The request uses the static account and code together with the second password entry,
		// which onClick has already checked against the first.
		_protocol.setAccount(photo);
		_protocol.setCode(code);
		_protocol.setPassword(mEtResetPassword.getText().toString().trim());
		// The outcome arrives later through getSuccess or getFailed, not as a return value.
		new Network().send(_protocol, 1, false, false);
	}

	@Override
	public void getSuccess(String successMessage) {
		// Packs the text into a Message so that _handler, not this callback, shows the dialog.
		Message msg = new Message();
		msg.what = GETSUCCESS;
		msg.obj = successMessage;
		_handler.sendMessage(msg);

	}

	@Override
	public void getFailed(String errorMessage) {
		Message msg = new Message();
		msg.what = GETFAILT;
		msg.obj = errorMessage;
		_handler.sendMessage(msg);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_resetpassword_code_clean:
			mEtCode.setText("");
			mImgCodeClean.setVisibility(View.INVISIBLE);
			break;
		case R.id.img_resetpassword_back:
			finish();
			break;
		case R.id.img_resetpassword_password_clean:
			mEtResetPassword.setText("");
			mImgPasswordClean.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_resetpassword_finish:
			// 完成
			String passwork = mEtPasswork.getText().toString().trim();
			String resetpasswork = mEtResetPassword.getText().toString().trim();
			// Both entries are trimmed before they are compared, so "abc " equals "abc". Two empty
			// entries also match and still send a request.
			if (passwork.equals(resetpasswork)) {
				// 进行数据请求操作
				searchParkPassWork();
			} else {
				DialogTools.ShowMyLogDialog(ActivityResetPassWork.this,
						"前后两次密码输入不一致，请重新输入");
			}
			break;

		default:
			break;
		}
	}
}
