/*
 * Payment confirmation screen showing the item name and amount passed in the launch Intent. It
 * lets the user mark one of two payment options and, on confirm, opens the home screen.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 确认交费
 * 
 */
public class ActivityConfirmPayment extends TitleBaseActivity {
	@ViewInject(R.id.tv_payment_name)
	private TextView tvPaymentName;
	@ViewInject(R.id.tv_payment_money)
	private TextView tvPaymentMoney;
	@ViewInject(R.id.iv_alipay)
	private ImageView ivAlipay;
	@ViewInject(R.id.iv_weixin)
	private ImageView ivWeixin;

	@Override
	public int setContentContainer() {
		return R.layout.activity_confirm_payment;
	}

	@Override
	public void setInject() {
		// Binds the @ViewInject fields and @OnClick methods of this class.
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.confirm_payment);
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The text views are used only after super.onCreate, so they must already be injected by
		// then. With no extras, both labels keep their layout text.
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			tvPaymentName.setText(bundle.getString("paymentName"));
			tvPaymentMoney.setText(bundle.getString("paymentMoney"));
		}
	}

	@OnClick(R.id.layout_alipay)
	public void aliPayOnClick(View view) {
		// The two click handlers swap the images so exactly one option looks selected. The choice
		// lives only in those images and is not stored in any field.
		ivAlipay.setBackgroundResource(R.drawable.img_one_select);
		ivWeixin.setBackgroundResource(R.drawable.check_default);
	}

	@OnClick(R.id.layout_weixin)
	public void weixinOnClick(View view) {
		ivWeixin.setBackgroundResource(R.drawable.img_one_select);
		ivAlipay.setBackgroundResource(R.drawable.check_default);
	}

	@OnClick(R.id.tv_now_payment)
	public void confirmPaymentOnClick(View view) {
		// 跳转到首页
		startActivity(new Intent(this, ActivityHome.class));
	}

}
