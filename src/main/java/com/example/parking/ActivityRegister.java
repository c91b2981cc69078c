/*
 * Runs a two-step phone check on one layout. At status 0 the user enters a phone number, and at
 * status 1 the SMS code. A valid number is stored in ValueMap under key 0 and a code request is
 * sent with ProtocolGetParkUserCode. Its delegate callbacks post to mHandler, so screen changes
 * happen in handleMessage, and a success moves status to 1. In step 1 the typed code is compared
 * with the UserCode the request returned; a match hands the number to ActivityNameAndPassWord and
 * opens that screen. Resending starts a Timer that counts i down from 30 before the resend button
 * works again.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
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

import com.renvatec.ProtocolGetParkUserCode;
import com.tools.InputIsTrueUtils;
import com.tools.MyLog;
import com.tools.Network;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @描述信息：注册里面的 2个 界面
 */
public class ActivityRegister extends Activity implements View.OnClickListener, ProtocolGetParkUserCode.ProtocolGetParkUserCodeDelegate {
	private View mRegister1;
	/**
	 * The what codes read by mHandler: request success, request failure and a countdown tick.
	 */
	static final int GETUSERCODE_SUCCESS = 0;
	static final int GETUSERCODE_FAIL = 1;
	static final int GETTiME = 3;

	/**
	 * Static, so it is shared by every instance; onCreate resets it to 0 (phone step), and 1 means
	 * the code step.
	 */
	public static int status = 0;
	private ImageView mImgBack;
	private TextView mTvTitle;
	private ImageView mImgReisterClean;
	private TextView mTvShow;
	private EditText mEtInputContent;
	private Button mBtnReSend;
	private Button mBtnSubmit;
	/**
	 * Filled only by getParkUserCodeSuccess; until then it is null, and equals(null) is false, so
	 * no code can match.
	 */
	private String UserCode;
	private TextView mTvInputType;
	Timer mytimer;
	TimerTask timetask;

	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETUSERCODE_SUCCESS:
				Toast.makeText(ActivityRegister.this, "请求发送成功，请等待短信", Toast.LENGTH_SHORT).show();
				// 重新发送时停留在验证码页面
				if (status == 0) {
					// Moves forward only from step 0, so a resend made in step 1 keeps the user on
					// the code page.
					status++;
					ChangeStyle(status);
				}
				break;
			case GETUSERCODE_FAIL:
				Toast.makeText(ActivityRegister.this, msg.obj + "", Toast.LENGTH_SHORT).show();
				// Redraws the current step, which also clears the input field.
				ChangeStyle(status);
				break;
			case GETTiME:
				mBtnReSend.setText(msg.obj + "s后可重新发送");
				// When the tick brings i to 0, the counter goes back to 30, the timer stops and
				// resend becomes clickable again.
				if (i == 0) {
					mBtnReSend.setText("重新开始");
					i = 30;
					stopTime();
					mBtnReSend.setClickable(true);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Key 0 holds the phone number; it is written with status as the key while status is 0.
	 */
	HashMap<Integer, String> ValueMap = new HashMap<Integer, String>();
	/**
	 * Seconds left in the resend countdown, shared by the timer task and the handler.
	 */
	int i = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		status = 0;
		setContentView(R.layout.activity_register);
		mRegister1 = findViewById(R.id.register1);
		initUI();
	}

	/**
	 * Both branches clear the input, and only step 1 shows the resend button.
	 */
	public void ChangeStyle(int status) {// 改变页面的样式,注册的两个页面

		if (status == 0) {
			mTvTitle.setText("验证手机号码");
			mTvShow.setText("为了验证身份，我们将会给您的手机发送短信验证码");
			mEtInputContent.setHint("请输入手机号码");
			mTvInputType.setText("手机号码");
			mEtInputContent.setText("");
			mBtnReSend.setVisibility(View.INVISIBLE);
		} else if (status == 1) {// 输入验证码
			mTvTitle.setText("验证手机号码");
			mTvShow.setText("短信验证已经发送至" + ValueMap.get(0));
			mEtInputContent.setHint("请输入收到的验证码");
			mTvInputType.setText("验证码");
			mEtInputContent.setText("");
			mBtnReSend.setVisibility(View.VISIBLE);
		}
	}

	public void initUI() {// 初始化UI

		// Stops the parent view from intercepting touch events meant for this layout.
		mRegister1.getParent().requestDisallowInterceptTouchEvent(true);
		mImgBack = (ImageView) mRegister1.findViewById(R.id.img_register_back);
		mTvTitle = (TextView) mRegister1.findViewById(R.id.tv_register_title);
		mTvInputType = (TextView) mRegister1.findViewById(R.id.tv_inputtype);
		mTvShow = (TextView) mRegister1.findViewById(R.id.tv_register_show);
		mEtInputContent = (EditText) mRegister1.findViewById(R.id.et_register);
		mImgReisterClean = (ImageView) mRegister1.findViewById(R.id.img_register_clean);
		mBtnReSend = (Button) mRegister1.findViewById(R.id.btn_register_resend);
		mBtnSubmit = (Button) mRegister1.findViewById(R.id.btn_register);

		mBtnReSend.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		mImgReisterClean.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);

		mEtInputContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					mImgReisterClean.setVisibility(View.VISIBLE);
				} else {
					mImgReisterClean.setVisibility(View.INVISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void searchParkUserCode() {
		// 获取验证码
		ProtocolGetParkUserCode _protocol = new ProtocolGetParkUserCode().setDelete(this);
		// The number must already be stored under key 0; the submit handler puts it there before
		// this call.
		String phone = ValueMap.get(0);
		_protocol.setPhone(phone);
		new Network().send(_protocol, 1, false, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			String inputString = mEtInputContent.getText().toString().trim();
			if (status == 0) {

				// A non-empty return from InputRequest means the input failed the check.
				String inputRequest = InputIsTrueUtils.InputRequest(inputString, 3, 11, 11);
				if (!"".equals(inputRequest)) {
					Toast.makeText(ActivityRegister.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
					return;
				}

				ValueMap.put(status, inputString);
				searchParkUserCode();
			} else if (status == 1) {
				String inputRequest = InputIsTrueUtils.InputRequest(inputString, 4, 6, 6);
				if (!"".equals(inputRequest)) {
					Toast.makeText(ActivityRegister.this, "请输入6位数验证码", Toast.LENGTH_SHORT).show();
					return;
				}

				// 验证验证码
				if (mEtInputContent.getText().toString().trim().equals(UserCode)) {
					Toast.makeText(this, "验证成功", Toast.LENGTH_SHORT).show();
					ActivityNameAndPassWord.photo = ValueMap.get(0);
					MyLog.b("-------", ("" + ValueMap.get(0)));
					try {
						// Sleeps 200 ms on the UI thread before opening the next screen; if
						// interrupted, the navigation is skipped.
						Thread.sleep(200);
						Intent intent = new Intent(this, ActivityNameAndPassWord.class);
						startActivity(intent);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
				}

			}
			// Runs after both steps, so the field is cleared even after a failed check, and step 0
			// is redrawn until the success message moves status forward.
			ChangeStyle(status);
			break;
		case R.id.img_register_back:
			if (status == 0) {
				finish();
			} else {
				// Going back from the code step returns to the phone step instead of closing the
				// screen.
				status--;
				mEtInputContent.setText("");
				ChangeStyle(status);
			}
			break;
		case R.id.img_register_clean:
			mEtInputContent.setText("");
			break;
		case R.id.btn_register_resend:
			// 30秒之内只能点击一次 请求验证
			mBtnReSend.setClickable(false);
			searchParkUserCode();
			starTime();
			break;
		default:
			break;
		}
	}

	private void starTime() {
		// The timer and task are created lazily. stopTime nulls both, so the next call builds
		// fresh ones, since a cancelled Timer cannot be scheduled again.
		if (mytimer == null) {
			mytimer = new Timer();
		}
		if (timetask == null) {
			timetask = new TimerTask() {
				public void run() {
					i--;
					Message msg = new Message();
					msg.what = GETTiME;
					msg.obj = i;
					mHandler.sendMessage(msg);
				}
			};
		}
		if (mytimer != null && timetask != null) {
			// The first tick fires after 1 s and then every 1 s after that, each one lowering i
			// and posting GETTiME.
			mytimer.schedule(timetask, 1000L, 1000L);
		}
	}

	private void stopTime() {
		// 删除计时器
		if (mytimer != null) {
			mytimer.cancel();
			mytimer = null;
		}
		if (timetask != null) {
			timetask.cancel();
			timetask = null;
		}
	}

	@Override
	public void getParkUserCodeSuccess(String UserCodeRequest) {
		// The code is stored before the message is posted, so it is in place when step 1 is shown.
		UserCode = UserCodeRequest;
		mHandler.sendEmptyMessage(GETUSERCODE_SUCCESS);
	}

	@Override
	public void getParkUserCodeFailed(String errorMessage) {
		Message _msg = new Message();
		_msg.what = GETUSERCODE_FAIL;
		_msg.obj = errorMessage;
		mHandler.sendMessage(_msg);
	}
}
