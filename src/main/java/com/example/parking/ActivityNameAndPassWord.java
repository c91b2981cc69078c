/*
 * Collects a password, its confirmation and a plate number for a new account, and sends them with
 * ProtocolGetParkRegister. The account is the static photo value, which initUI shows in mTvName
 * and searchParkRegister reads back from it when building the request. The finish button validates
 * both passwords with InputIsTrueUtils and checks that they match before calling
 * searchParkRegister. The delegate callbacks post to mHandler, which shows either a success dialog
 * that closes the screen or a toast with the error. Text watchers show each field's clear icon
 * only while that field holds text.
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
import android.widget.Toast;

import com.renvatec.ProtocolGetParkRegister;
import com.tools.DialogTools;
import com.tools.InputIsTrueUtils;
import com.tools.Network;

public class ActivityNameAndPassWord extends Activity implements View.OnClickListener,ProtocolGetParkRegister.ProtocolGetParkRegisterDelegate {
	private ImageView mImgBack,mImgPassWordClean,mImgPassWordAgainClean,mImgUserNameClean;
	private TextView mTvName;
	private EditText mEtPassWord,mEtPassWordAgain,mEtUserName;
	private Button mBtnFinish;
	/**
	 * Static, so it keeps its value across instances; it is copied into mTvName and ends up as the
	 * account sent with the request.
	 */
	public static String photo="";
	/**
	 * Created together with the activity, so its messages are handled on that thread's looper,
	 * whatever thread the register callbacks run on.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 注册成功
			case REGISTERSUCCESS:
				// Skips the dialog when the activity is already closing, so nothing is shown on a
				// window that is going away.
				if (isFinishing()) {
					break;
				}
				String string = (String)msg.obj;
				DialogTools.ShowMyLogDialog(ActivityNameAndPassWord.this, "注册成功！");
				// Pressing OK only calls finish() on this activity.
				DialogTools.btn_Log_OK
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						});
				break;
			// 注册失败
			case REGISTERFAIL:
				String _modeBack = ( String) msg.obj;
				// The "" + turns a null error into the text "null" instead of failing.
				Toast.makeText(ActivityNameAndPassWord.this, ""+_modeBack, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	static final int REGISTERSUCCESS = 0;
	static final int REGISTERFAIL = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_and_pass_word);

		initUI();
		EditTextListert();

	}

	private void initUI() {
		mImgBack = (ImageView) findViewById(R.id.img_setUP_back);
		mImgPassWordClean = (ImageView) findViewById(R.id.img_setUP_password_clean);
		mImgPassWordAgainClean = (ImageView) findViewById(R.id.img_setUP_password_again_clean);
		mTvName = (TextView) findViewById(R.id.tv_setUP);
		mEtPassWord = (EditText) findViewById(R.id.et_setUP_password);
		mEtPassWordAgain = (EditText) findViewById(R.id.et_setUP_password_again);
		mBtnFinish = (Button) findViewById(R.id.btn_setUP_finish);
		mEtUserName=(EditText) findViewById(R.id.et_setUP_username);
		mImgUserNameClean=(ImageView) findViewById(R.id.img_setUP_username_clean);
		mTvName.setText(photo);
		mImgBack.setOnClickListener(this);
		mBtnFinish.setOnClickListener(this);
		mImgPassWordClean.setOnClickListener(this);
		mImgPassWordAgainClean.setOnClickListener(this);
		mImgUserNameClean.setOnClickListener(this);
		
	}

	void searchParkRegister(String passwod) {
		ProtocolGetParkRegister _p = new ProtocolGetParkRegister().setDelegate(this);
		// The account comes from the label and the plate number from mEtUserName; user_name is
		// sent empty.
		_p.setAccount(mTvName.getText().toString().trim()); 
		_p.setPassword(passwod);
		_p.setPlateNumber(mEtUserName.getText().toString().trim());
		_p.setUser_name("");
		new Network().send(_p, 1,
				false, false);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.img_setUP_back:
			finish();
			break;
		// 车牌号删除
		case R.id.img_setUP_username_clean:
			mEtUserName.setText("");
			break;
		// 第一次密码删除图标
		case R.id.img_setUP_password_clean:
			mEtPassWord.setText("");
			break;
		// 第二次密码删除图标
		case R.id.img_setUP_password_again_clean:
			mEtPassWordAgain.setText("");
			break;
		case R.id.btn_setUP_finish:
			// InputRequest returns the string "true" when the input is accepted, and otherwise a
			// message that is shown as a toast.
			String PassWordRequest = InputIsTrueUtils.InputRequest(mEtPassWord.getText().toString().trim(), 0, 6, 12);
			String PassWordAgainRequest = InputIsTrueUtils.InputRequest(mEtPassWordAgain.getText().toString().trim(), 0, 6, 12);
			// Checks run in order (first password, confirmation, then equality), and only the
			// first failure is reported.
			if (!PassWordRequest.equals("true")) {
				Toast.makeText(this, ""+PassWordRequest, Toast.LENGTH_SHORT).show();
			} else if (!PassWordAgainRequest.equals("true")) {
				Toast.makeText(this, ""+PassWordAgainRequest, Toast.LENGTH_SHORT).show();
			}  else if (!mEtPassWord.getText().toString().trim().equals(mEtPassWordAgain.getText().toString().trim())) {
				Toast.makeText(this, "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
			}else{
				// Both results are "true" by this point, so the trimmed password is sent.
				if (PassWordRequest.equals(PassWordAgainRequest)) {
					searchParkRegister(mEtPassWord.getText().toString().trim());
				}
			}
			break;

		default:
			break;
		}

	}
	//设置密码输入框的监听事件
	private void EditTextListert() {
		// Tapping the password field hides the other two clear icons with GONE, while the watchers
		// below use INVISIBLE when a field empties.
		mEtPassWord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mImgUserNameClean.setVisibility(View.GONE);
				mImgPassWordAgainClean.setVisibility(View.GONE);
			}
		});
		//设置密码的监听图标
		mEtPassWord.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The icon is visible while the field has text; INVISIBLE keeps the icon's space
				// in the layout.
				if(s.length()>0){
					mImgPassWordClean.setVisibility(View.VISIBLE);
				}else{
					mImgPassWordClean.setVisibility(View.INVISIBLE);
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
		//设置确认密码的监听删除图标
		mEtPassWordAgain.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					mImgPassWordAgainClean.setVisibility(View.VISIBLE);
				}else{
					mImgPassWordAgainClean.setVisibility(View.INVISIBLE);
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
		// 输入车牌号监听图标
		mEtUserName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length()>0){
					mImgUserNameClean.setVisibility(View.VISIBLE);
				}else{
					mImgUserNameClean.setVisibility(View.INVISIBLE);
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
	public void getParkRegisterSuccess(String successMessage) {
		// Posts the server message to mHandler so the dialog is built on the handler's thread.
		Message _msg = new Message();
		_msg.what = REGISTERSUCCESS;
		_msg.obj=successMessage;
		mHandler.sendMessage(_msg);
	}

	@Override
	public void getParkRegisterFail(String errorMessage) {
		Message _msg = new Message();
		_msg.what = REGISTERFAIL;
		_msg.obj = errorMessage;
		mHandler.sendMessage(_msg);
	}
}
