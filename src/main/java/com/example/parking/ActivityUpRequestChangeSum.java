/*
 * Returns the text typed into the sum field, trimmed, under "sum" with result code 6 when finish
 * is tapped. Only the finish image gets a click listener here.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ActivityUpRequestChangeSum extends Activity implements View.OnClickListener {
	private ImageView mImgfinish;
	private EditText mEtSum;
	private static final int RUQUEST_PARKSUM = 6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request_change_sum);
		initView();
		initListener();
	}
	private void initListener() {
		mImgfinish.setOnClickListener(this);
	}
	private void initView() {
		mImgfinish = (ImageView) findViewById(R.id.img_requestchangesum_finish);
		mEtSum = (EditText) findViewById(R.id.et_upreport_sum);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_requestchangesum_finish:
			String sum=mEtSum.getText().toString().trim();
			// Empty input becomes "0"; any other text is passed on unchanged and is never checked
			// to be a number.
			if(sum.equals("")){sum="0";}
			Intent intent = new Intent();
			intent.putExtra("sum", sum);
			setResult(RUQUEST_PARKSUM, intent);
			finish();
			break;
		}
	}
}
