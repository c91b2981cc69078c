/*
 * A bottom dialog where the user taps one of two payment images and then confirms. Taps keep the
 * two flags mutually exclusive and swap the selected and empty drawables between the images.
 * Confirm does nothing until a method is picked; then it calls the listener with 0 and either 1
 * for the alipay image or 2 for the weixin image, and dismisses. The same handling is registered
 * in the constructor and repeated in the @OnClick-annotated methods.
 */
package com.example.parking.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.parking.R;
import com.example.parking.interfaces.ParkInterfaces;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DialogParkingPaymentChose extends BaseDialog {

	private ParkInterfaces.OnjiandangDialogResultListener listener;
	/**
	 * Both flags are false until the first tap; afterwards exactly one is true.
	 */
	private boolean alipay_chose = false;
	private boolean weixin_chose = false;

	@ViewInject(R.id.iv_alipay)
	private ImageView ivAlipay;

	@ViewInject(R.id.iv_weixin)
	private ImageView ivWeixin;

	private Button btnConfirmPayment;

	public DialogParkingPaymentChose(Context context, int view_id) {
		super(context, view_id);
		ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
		ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
		btnConfirmPayment = (Button) findViewById(R.id.btn_confirm_payment);
		ivAlipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("aliPayOnClick");
				ivAlipay.setBackgroundResource(R.drawable.allready_chose);
				ivWeixin.setBackgroundResource(R.drawable.empty_chose);
				alipay_chose = true;
				weixin_chose = false;
			}
		});

		ivWeixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("weixinOnClick");
				ivWeixin.setBackgroundResource(R.drawable.allready_chose);
				ivAlipay.setBackgroundResource(R.drawable.empty_chose);
				alipay_chose = false;
				weixin_chose = true;
			}
		});

		btnConfirmPayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("confirmPaymentOnClick");
				// Example: tapping weixin and then confirm calls OnDialogResult(0, 2) and closes
				// the dialog.
				if (alipay_chose || weixin_chose) {
					if (alipay_chose) {
						listener.OnDialogResult(0, 1);
					} else {
						listener.OnDialogResult(0, 2);
					}
					dismiss();
				}

			}
		});

	}

	/**
	 * Must be set before confirm is tapped after a choice, since the listener is called without a
	 * check.
	 */
	public void setListener(ParkInterfaces.OnjiandangDialogResultListener listener) {
		this.listener = listener;
	}

	@OnClick(R.id.iv_alipay)
	public void aliPayOnClick(View v) {
		System.out.println("aliPayOnClick");
		ivAlipay.setBackgroundResource(R.drawable.allready_chose);
		ivWeixin.setBackgroundResource(R.drawable.empty_chose);
		alipay_chose = true;
		weixin_chose = false;
	}

	@OnClick(R.id.iv_weixin)
	public void weixinOnClick(View v) {
		System.out.println("weixinOnClick");
		ivWeixin.setBackgroundResource(R.drawable.allready_chose);
		ivAlipay.setBackgroundResource(R.drawable.empty_chose);
		alipay_chose = false;
		weixin_chose = true;
	}

	@OnClick(R.id.btn_confirm_payment)
	public void confirmPaymentOnClick(View v) {
		System.out.println("confirmPaymentOnClick");
		if (alipay_chose || weixin_chose) {
			if (alipay_chose) {
				listener.OnDialogResult(0, 1);
			} else {
				listener.OnDialogResult(0, 2);
			}
			DialogParkingPaymentChose.this.dismiss();
		}
	}

}
