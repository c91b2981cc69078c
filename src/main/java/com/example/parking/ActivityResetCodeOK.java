/*
 * Compares a code the user types with the static code field and, on a match, opens
 * ActivityResetPassWork after the user confirms the success dialog. photo and code must be set
 * before this activity starts, because onCreate and onClick read them.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.DialogTools;

public class ActivityResetCodeOK extends Activity implements View.OnClickListener {

	private ImageView mImgBack;
	private TextView mTvPhone;
	private EditText mEtCode;
	private Button mBtnNext;
	/**
	 * Static, so the value lives outside any one instance; an empty value leaves the phone label
	 * blank.
	 */
	public static String photo = "";
	public static String code = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_code_ok);
		initView();
		initListener();
		setFirstData();
	}

	private void setFirstData() {
		mTvPhone.setText(photo);
		
	}

	private void initListener() {
		mBtnNext.setOnClickListener(this);
		
	}

	private void initView() {
		mImgBack = (ImageView) findViewById(R.id.img_resetcodeok_back);
		mTvPhone = (TextView) findViewById(R.id.tv_resetcodeok_photo);
		mEtCode = (EditText) findViewById(R.id.et_resetcodeok_code);
		mBtnNext = (Button) findViewById(R.id.btn_resetcodeok_next);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_resetcodeok_back:
			finish();
			break;
		case R.id.btn_resetcodeok_next:
			// Input is trimmed before both checks, so " 1234 " matches a stored "1234"; empty
			// input is rejected before any comparison.
			if("".equals(mEtCode.getText().toString().trim())){
				DialogTools.ShowMyLogDialog(this, "输入验证码不能为空！");
			}else if(code.equals(""+mEtCode.getText().toString().trim())){
				DialogTools.ShowMyLogDialog(this, "验证成功！进入下一步！");
				// Rewires the shared dialog's OK button, so the next screen opens only once the
				// user closes the success dialog.
				DialogTools.btn_Log_OK.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Filled before startActivity, because the next activity's onCreate reads
						// these static fields.
						ActivityResetPassWork.photo = photo;
						ActivityResetPassWork.code = code;
						Intent intent = new Intent(ActivityResetCodeOK.this,ActivityResetPassWork.class);
						startActivity(intent);
						finish();
						
					}
				});
				
			}else{
				DialogTools.ShowMyLogDialog(this, "验证码错误！请重新输入");
			}
			break;

		default:
			break;
		}

	}

}
