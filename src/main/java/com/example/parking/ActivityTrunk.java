/*
 * Menu screen whose back image finishes the activity and whose price row logs an analytics event
 * and opens ActivityTrunkDetail. onCreate binds the views before attaching this activity as the
 * click listener for all four.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

/**爱代驾
 */
public class ActivityTrunk extends Activity implements View.OnClickListener {
	private View mCleancar,mInsurance,mPrice;
	private ImageView mImgBack;
	private boolean isFirst = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trunk);
		initView();
		initListener();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// isFirst is false only on the first resume, which reports MobclickAgent.onResume; later
		// resumes call flush instead, while onPause reports on every pause.
		if(isFirst){
			MobclickAgent.flush(this);
		}else{
			isFirst=true;
			MobclickAgent.onResume(this);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void initListener() {
		mImgBack.setOnClickListener(this);
		mCleancar.setOnClickListener(this);
		mInsurance.setOnClickListener(this);
		mPrice.setOnClickListener(this);
	}

	private void initView() {
		mImgBack = (ImageView) findViewById(R.id.img_trunk_back);		
		mCleancar = findViewById(R.id.layout_cleancar);
		mInsurance = findViewById(R.id.layout_insurance);
		mPrice = findViewById(R.id.layout_price);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_trunk_back:
			finish();
			break;
		case R.id.layout_price:			
			// Records the event with id "1" before opening the detail page.
			MobclickAgent.onEvent(ActivityTrunk.this, "1");
			Intent intent = new Intent();
			intent.setClass(ActivityTrunk.this, ActivityTrunkDetail.class);
			startActivity(intent);
			break;
		}
	}

}
