/*
 * Screen titled as the list of bound devices, built on the activity_add_carno layout, with a back
 * button and a right-hand button. It is the delegate for the car-number add protocol, and both of
 * its callbacks close the progress dialog. Its Handler only reacts to the failure code, with a
 * toast. The unbind and rename rows are wired to methods through xUtils @OnClick annotations.
 */
package com.example.parking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renvatec.ProtocolCarAddCarno;

/**
 * 绑定设备界面
 */
public class ActivityBindCar extends TitleBaseActivity implements ProtocolCarAddCarno.ProtocolCarAddCarnoDelegate{
	/**
	 * These are the message codes for _handler; only the failure code has a case, so a success
	 * message does nothing.
	 */
	static final int  msg_carAddCarno_success = 0;
	static final int msg_carAddCarno_fail = 1;
	
	/**
	 * Created without a looper argument, the handler runs messages on the thread that builds the
	 * activity.
	 */
	Handler _handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msg_carAddCarno_fail:
				showToast("添加车牌失败");
				break;
			
			}
		}
		
	};
	
	
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	

	@Override
	public int setContentContainer() {
		return R.layout.activity_add_carno;
	}
	

	@Override
	public void setInject() {
		// ViewUtils.inject fills the @ViewInject fields and binds the @OnClick methods for this
		// activity.
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("已绑定的设备");
		setLeftButton(backResource, backOnClick);
		setRightButton(R.drawable.img_parkdetail_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	
	

	@OnClick(R.id.rl_unbind)
	public void unbindOnClick(View view){
		
	}
	
	@OnClick(R.id.rl_reset_name)
	public void resetNameOnClick(View view){
		
	}
	/**
	 * 添加车牌成功
	 */
	@Override
	public void carAddCarnoSuccess() {
		// Both callbacks close the progress dialog, whatever the outcome.
		dissmissProgress();
	}



	@Override
	public void carAddCarnoFailed(String errorMessage) {
		dissmissProgress();
	}
	
}
