/*
 * Lets the user type a parking name and returns it, trimmed, under "name" with result code 4 when
 * finish is tapped. The back button closes the screen without setting a result.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ActivityUpRequestChangeName extends Activity implements View.OnClickListener {
	private EditText mEtReportName;
	private ImageView mImgBack, mMImgFinish;
	private static final int RUQUEST_NAME = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request_change_name);
		initView();
		initListener();
	}

	private void initListener() {
		// Taps on the text field also reach onClick but match no case, so they do nothing.
		mEtReportName.setOnClickListener(this);
		mMImgFinish.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	public void initView() {
		mEtReportName = (EditText) findViewById(R.id.et_upreport_name);
		mImgBack = (ImageView) findViewById(R.id.img_requestchangename_back);
		mMImgFinish = (ImageView) findViewById(R.id.img_requestchangename_finish);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_requestchangename_back:
			finish();
			break;
		case R.id.img_requestchangename_finish:
			Intent intent = new Intent();
			// Trimmed text, passed on even when it is empty.
			intent.putExtra("name", mEtReportName.getText().toString().trim());
			setResult(RUQUEST_NAME, intent);
			finish();
			break;
		}
	}
}
