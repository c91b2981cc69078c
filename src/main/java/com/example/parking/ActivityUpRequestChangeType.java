/*
 * Three tappable rows share one onClick with the back and finish buttons. A row tap shows the
 * pressed image on that row's marker, resets the other two to default and stores the row's code in
 * type. Finish reads whatever type holds at that moment, so the last tap wins.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Chooses one of three parking kinds and returns 2 (露天), 3 (社区) or 1 (地下) under "type" with result code 5.
 */
public class ActivityUpRequestChangeType extends Activity implements View.OnClickListener {
	/**
	 * Whole row layouts take the clicks, while the matching mImg* views only show which row is
	 * chosen.
	 */
	private View mLyopen,mLycommuntity,mLyunderground;
	private ImageView mImgBack,mImgFinish,mImgOpen,mImgCommunity,mImgUnderground;
	private EditText mEtReportName;
	/**
	 * Stays 0, which names no kind, if finish is tapped before any choice.
	 */
	int type;
	private static final int RUQUEST_TYPE = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request_change_type);
		initView();
		initListener();
	}
	private void initListener() {
		mLyopen.setOnClickListener(this);
		mLycommuntity.setOnClickListener(this);
		mLyunderground.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
		mImgFinish.setOnClickListener(this);
	}
	private void initView() {
		mLyopen =  findViewById(R.id.ly_open);
		mLycommuntity = findViewById(R.id.ly_communtity);
		mLyunderground = findViewById(R.id.ly_underground);
		mImgBack =(ImageView) findViewById(R.id.img_requestchangetype_back);
		mImgFinish = (ImageView) findViewById(R.id.img_requestchangetype_finish);
		mImgOpen = (ImageView) findViewById(R.id.img_right_open);
		mImgCommunity = (ImageView) findViewById(R.id.img_right_community);
		mImgUnderground= (ImageView) findViewById(R.id.img_right_underground);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_requestchangetype_back:
			finish();
			break;
		case R.id.img_requestchangetype_finish:
			// Sent as an int extra; back finishes without a result.
			intent.putExtra("type", type);
			setResult(RUQUEST_TYPE, intent);
			finish();
			break;
		case R.id.ly_open:
			// Each row case sets all three images, so after any row tap exactly one shows as
			// pressed.
			mImgOpen.setBackgroundResource(R.drawable.img_changetype_press);
			mImgCommunity.setBackgroundResource(R.drawable.img_changetype_default);
			mImgUnderground.setBackgroundResource(R.drawable.img_changetype_default);
			type=2;
			break;
		case R.id.ly_communtity:
			mImgOpen.setBackgroundResource(R.drawable.img_changetype_default);
			mImgCommunity.setBackgroundResource(R.drawable.img_changetype_press);
			mImgUnderground.setBackgroundResource(R.drawable.img_changetype_default);
			type=3;
			break;
		case R.id.ly_underground:
			mImgOpen.setBackgroundResource(R.drawable.img_changetype_default);
			mImgCommunity.setBackgroundResource(R.drawable.img_changetype_default);
			mImgUnderground.setBackgroundResource(R.drawable.img_changetype_press);
			type=1;
			break;
		}
	}
}
