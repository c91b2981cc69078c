/*
 * The first step of a password reset. The user enters a phone number, and the submit button sends
 * it through ProtocolGetParkResetCode while storing it in ActivityResetCodeOK.photo. The delegate
 * callbacks post messages to _handler on the main thread. On success, the returned string is
 * stored as ActivityResetCodeOK.code and a dialog appears; its OK button opens ActivityResetCodeOK
 * and closes this screen. On failure, a dialog asks for a registered number. A clear icon empties
 * the field and shows up again when text is typed.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvatec.ProtocolGetParkResetCode;
import com.tools.DialogTools;
import com.tools.Network;

public class ActivityResetCode extends Activity implements View.OnClickListener,TextWatcher,ProtocolGetParkResetCode.ProtocolGetParkResetPassCodeDelegate {
	static final int GETSUCCESS = 1;
	static final int GETFAILT = 2;
	static final int CHANGESUCCESS = 3;
	static final int CHANGEFAILED = 4;
	private ImageView mImgBack;
	private EditText mEtCode;
	private ImageView mImgClean;
	private Button mBtnSubmit;
	Handler _handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETSUCCESS:
				// The success string from the server becomes the code that the next screen reads.
				ActivityResetCodeOK.code = msg.obj+"";
				DialogTools.ShowMyLogDialog(ActivityResetCode.this, "请耐心等待短信验证码!");
				// The listener is attached after ShowMyLogDialog creates the dialog, so the next
				// screen opens only when the user taps OK.
				DialogTools.btn_Log_OK.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ActivityResetCode.this, ActivityResetCodeOK.class);
						startActivity(intent);
						finish();
					}
				});
				break;

			case GETFAILT:
				String obj = (String)msg.obj;
				// A fixed prompt is shown; the server's error text in obj is not displayed.
				DialogTools.ShowMyLogDialog(ActivityResetCode.this, "请输入已注册过的手机号!");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_code);
		initView();
		initListener();
	}

	void searchResetCode(){
		ProtocolGetParkResetCode _protocol = new ProtocolGetParkResetCode();
		_protocol.setDelegate(this);
		// The trimmed field text is sent as the phone number.
		_protocol.setPhone(mEtCode.getText().toString().trim());
		
		Network _n = new Network();
		_n.send(_protocol, 1, false, false);
	}
	private void initListener() {
		mImgBack.setOnClickListener(this);
		mImgClean.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mEtCode.addTextChangedListener(this);
	}
	public void initView() {
		mImgBack = (ImageView) findViewById(R.id.img_resetcode_back);
		mImgClean = (ImageView) findViewById(R.id.img_resetcode_clean);
		mEtCode =  (EditText) findViewById(R.id.et_resetcode);
		mBtnSubmit = (Button) findViewById(R.id.btn_resetcode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_reset_code, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_resetcode_back:
			finish();
			break;
		case R.id.img_resetcode_clean:
			mEtCode.setText("");
			// Clearing the field hides the icon; onTextChanged shows it again once text is
			// entered.
			mImgClean.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_resetcode:
			// Only an empty field is rejected here; the number's format is left to the server.
			if (mEtCode.getText().toString().trim().equals("")) {
				DialogTools.ShowMyLogDialog(this, "输入手机号不能为空！");
			}else {
				searchResetCode();
				// The phone is stored right after the request is sent; the success message reaches
				// _handler later, so photo is set before ActivityResetCodeOK opens.
				ActivityResetCodeOK.photo = mEtCode.getText().toString().trim()+""; 
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The icon is only ever shown here; the clean button is the only thing that hides it.
		if (s.length() > 0) {
			mImgClean.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void getSuccess(String successMessage) {
		Message msg = new Message();
		msg.what = GETSUCCESS;
		// The server's success string travels in obj and is stored as the reset code by the
		// handler.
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

}
