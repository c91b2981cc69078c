/*
 * A two-step phone verification screen that shares one button across both steps, with the static
 * status selecting the step. At step 0 the phone number is checked and sent through
 * ProtocolGetParkUserCode, and the number is kept in ValueMap. The delegate callbacks post
 * messages to mHandler, which runs on the main thread. On success, the handler moves status to 1
 * and points the input at the code field. The next click compares the typed code with the stored
 * UserCode and, if it matches, opens ActivityNameAndPassWord. The back button steps status back
 * down, or closes the screen at step 0.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renvatec.ProtocolGetParkUserCode;
import com.tools.InputIsTrueUtils;
import com.tools.MyLog;
import com.tools.Network;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityRegister_new extends TitleBaseActivity 
									implements ProtocolGetParkUserCode.ProtocolGetParkUserCodeDelegate{
	@ViewInject(R.id.btn_register)
	private Button btn_register;
	@ViewInject(R.id.et_car_no)
	private EditText et_car_no;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_vertify)
	private EditText et_vertify;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.et_vertify_password)
	private EditText et_vertify_password;
	/**
	 * The message code for countdown ticks; its value 3 stays clear of the 0 and 1 used for the
	 * code-request results.
	 */
	static final int GETTiME = 3;
	/**
	 * Holds the code returned by the server; step 1 compares the user's input against it.
	 */
	private String UserCode;
	/**
	 * Points at whichever field the current step reads; only ChangeStyle reassigns it.
	 */
	private EditText mEtInputContent;
	private TextView mTvInputType;
	static final int GETUSERCODE_SUCCESS = 0;
	static final int GETUSERCODE_FAIL = 1;
	private Button mBtnReSend;
	/**
	 * 0 means phone entry and 1 means code entry; it is static, so init resets it to 0 whenever
	 * the screen is set up.
	 */
	public static int status = 0;
	
	@Override
	public int setContentContainer() {
		return R.layout.activity_register_new;
	}

	@Override
	public void setInject() {
		init();
	}
	
	@Override
	public boolean initTitleBar() {
		setTitle("验证手机号码");
		setTitleText("验证手机号码");
		setTitleTextColorResource(R.color.title_text);
		View.OnClickListener leftButtonOnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At step 1 the code field is cleared before ChangeStyle switches the input back
				// to the phone field.
				if (ActivityRegister_new.status == 0) {
					finish();
				} else {
					ActivityRegister_new.status--;
					mEtInputContent.setText("");
					ChangeStyle(ActivityRegister_new.status);
				}
			}
		};
		setLeftButton(R.drawable.img_parkdetail_back, leftButtonOnClick);
		return true;
	}
	
	private void init() {
		ViewUtils.inject(this);
		status = 0;
		ChangeStyle(status);
	}
	
	public void ChangeStyle(int status) {
		// Any status other than 0 selects the code field.
		mEtInputContent = status == 0 ? et_phone : et_vertify;
	}

	private void searchParkUserCode() {
		ProtocolGetParkUserCode _protocol = new ProtocolGetParkUserCode();
		_protocol.setDelete(this);
		
		// resister stores the phone under key 0 before calling this method.
		String phone = ValueMap.get(0);
		_protocol.setPhone(phone);
		Network _n = new Network();
		// The result comes back through getParkUserCodeSuccess or getParkUserCodeFailed, not as a
		// return value.
		_n.send(_protocol, 1, false, false);
	}

	@OnClick({R.id.btn_register})
	public void itemOnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			resister();
			break;
		}
	}
	void resister(){
		String inputString = mEtInputContent.getText().toString().trim(); 
		 if(status==0){
			 // InputRequest returns an empty string when the input is accepted, so any non-empty
			 // result rejects the phone number.
			 String inputRequest = InputIsTrueUtils.InputRequest(inputString, 3, 11, 11);
			 if (!"".equals(inputRequest)) {
				Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
					return;
			 }else {
				 // status is 0 here, so the phone is stored under key 0, where searchParkUserCode
				 // and the success path read it.
				 ValueMap.put(status, inputString);
				 searchParkUserCode();
			 }
		 }else if(status==1){
			 String inputRequest = InputIsTrueUtils.InputRequest(inputString, 4, 6, 6);
			 if (!"".equals(inputRequest)) {
				 Toast.makeText(this, "请输入6位数验证码", Toast.LENGTH_SHORT).show();
				 return;
			 }else {
				 // Step 1 is reached only after a success callback has set UserCode, so the typed
				 // code is always compared with a received value.
				 if (mEtInputContent.getText().toString().trim().equals(UserCode)) {
					 Toast.makeText(this, "验证成功", Toast.LENGTH_SHORT).show();
					 // Hands the verified phone number to the next screen through its static
					 // field.
					 ActivityNameAndPassWord.photo = ValueMap.get(0);
					 MyLog.b("-------", ""+ValueMap.get(0));
					 try {
						Thread.sleep(200);
						Intent intent = new Intent(ActivityRegister_new.this, ActivityNameAndPassWord.class);
						startActivity(intent);
						finish();
					 } catch (InterruptedException e) {
						e.printStackTrace();
					 }
				 } else  Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
			 }
		 }
		ChangeStyle(status);
	}
	HashMap<Integer, String> ValueMap = new HashMap<Integer, String>();
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, so toasts
	 * and view changes run on the main thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case GETUSERCODE_SUCCESS:
				Toast.makeText(ActivityRegister_new.this, "请求发送成功，请等待短信", Toast.LENGTH_SHORT).show();
			    // The screen advances to code entry only after the server confirms the SMS
			    // request.
			    status++;
			    ChangeStyle(status);
				break;
			case GETUSERCODE_FAIL:
				String string = (String)msg.obj;
				Toast.makeText(ActivityRegister_new.this, string+"", Toast.LENGTH_SHORT).show();
				ChangeStyle(status);
				break;
			case GETTiME:
				mBtnReSend.setText(msg.obj+"s"+"后可重新发送");
				// When the countdown reaches 0, it resets i to 30 and cancels the timer so that a
				// later countdown starts fresh.
				if (i == 0) {
					mBtnReSend.setText("重新开始");
					i = 30;
					stopTime();
					mBtnReSend.setClickable(true);
				}
				break;
			}
		};
	};
	Timer mytimer;
	TimerTask timetask;
	/**
	 * Seconds left in the resend countdown; the timer task decrements it before each tick message.
	 */
	int i = 30;
	private void starTime() {
		if(mytimer == null){
			mytimer = new Timer();
		}
		if(timetask == null){
			timetask = new TimerTask() {
				@Override
				public void run() {
					i--;
					Message msg = new Message();
					msg.what= GETTiME;
					msg.obj = i;
					mHandler.sendMessage(msg);
				}
			};
		}
		if (mytimer != null && timetask != null) {
			// The first tick fires after 1000 ms and then once every 1000 ms; with i at 30, the
			// messages carry 29, 28, …, and 0 arrives after 30 seconds.
			mytimer.schedule(timetask, 1000, 1000);
		}
	}
	
   /**
    * Both fields are set to null because a cancelled Timer or TimerTask cannot be scheduled again,
    * so starTime has to build new ones.
    */
   private void stopTime() {
		if(mytimer != null){
			mytimer.cancel();
			mytimer = null;
		}
		if(timetask != null){
			timetask.cancel();
			timetask = null;
		}
    }

	@Override
	public void getParkUserCodeSuccess(String UserCodeRequest) {
		// UserCode is stored before the message is posted, so it is already set when the handler
		// advances to step 1.
		UserCode = UserCodeRequest;
		mHandler.sendEmptyMessage(GETUSERCODE_SUCCESS);
	}

	@Override
	public void getParkUserCodeFailed(String errorMessage) {
		Message _msg = new Message();
		_msg.what = GETUSERCODE_FAIL;
		// The error text travels in obj so the handler can show it in a toast.
		_msg.obj = errorMessage;
		mHandler.sendMessage(_msg);
	}

}
