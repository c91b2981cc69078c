/*
 * Same payment screen with its own layout, showing a fixed 3 元 first-use discount that
 * getNeedMoney subtracts.
 */
package com.example.parking;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 首次使用的停车缴费详情: 另减首次使用的优惠。
 */
public class ActivityParkPayDetailFirstUse extends ActivityParkPayDetail {

	/** 首次使用减免 (元) */
	static final double FIRST_USE_DISCOUNT = 3;

	@Override
	public int setContentContainer() {
		return R.layout.activity_park_pay_detail_first;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_yhq_money)).setText("-" + FIRST_USE_DISCOUNT + "元 (首次使用减免)");
	}

	@Override
	protected double getNeedMoney(double value) {
		// Floored at zero: 10.0 gives 7.0, and 2.0 gives 0.0 rather than -1.0.
		return Math.max(0, value - FIRST_USE_DISCOUNT);
	}
}
