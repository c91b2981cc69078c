/*
 * Shows the payment result screen through the title-bar base activity, whose hooks supply the
 * layout, view injection and title bar. The confirm button opens the home activity. The class also
 * implements the payment-save callbacks: success only prints to standard output, and failure shows
 * a short toast with the returned message.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renvatec.ProtocolPaymentBackTaian;

public class ActivityPaySuccess extends TitleBaseActivity implements ProtocolPaymentBackTaian.ProtocolPaymentBackTaianDelegate {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public int setContentContainer() {
		return R.layout.activity_pay_success;
	}
	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}
	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.pay_result);
		setTitleBgColorResource(getResources().getColor(R.color.home_integral_exchange));
		setLeftButton(backResource, backOnClick);
		return true;
	}
	@OnClick(R.id.btn_pay_success)
	public void confirmPaymentOnClick(View v){
		System.out.println("确认");
		Intent intent = new Intent(ActivityPaySuccess.this, ActivityHome.class);
		// The home activity is started without finish(), so this screen stays on the back stack
		// beneath it.
		startActivity(intent);
	}

	@Override
	public void PaymentBackTaianSuccess() {
		System.out.println("支付数据保存成功!");
		
	}

	@Override
	public void PaymentBackTaianFailed(String errorMessage) {
		// The error message is appended directly to the fixed text, so a null message shows as the
		// word null.
		Toast.makeText(ActivityPaySuccess.this, "保存支付数据失败!"+errorMessage, Toast.LENGTH_SHORT).show();
		
	}
	
}
