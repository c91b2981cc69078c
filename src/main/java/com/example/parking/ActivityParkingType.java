/*
 * Three on/off choices (indoor, outdoor, community) for parking search. Each tap flips one boolean
 * in SettingSP and then redraws all three icons from the stored values, so SettingSP is the only
 * state. Back returns RESULT_OK with the original intent.
 */
package com.example.parking;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.sharedpreferences.SettingSP;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 选择搜索的停车场类型: 室内、室外、社区各自开关, 选择立即存入 SettingSP。
 */
public class ActivityParkingType extends TitleBaseActivity {

	@ViewInject(R.id.iv_indoor) private ImageView ivIndoor;
	@ViewInject(R.id.iv_outdoor) private ImageView ivOutdoor;
	@ViewInject(R.id.iv_community) private ImageView ivCommunity;

	@Override
	public int setContentContainer() {
		return R.layout.activity_parking_type;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
		// show needs the injected ImageViews, so it runs right after injection.
		show();
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("选择停车场类型");
		setTitleBgColorResource(this.getResources().getColor(R.color.bg_title_blue));
		setLeftButton(backResource, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});
		return true;
	}

	private void show() {
		ivIndoor.setImageResource(SettingSP.isIndoor(this) ? R.drawable.img_changetype_press : R.drawable.img_changetype_default);
		ivOutdoor.setImageResource(SettingSP.isOutdoor(this) ? R.drawable.img_changetype_press : R.drawable.img_changetype_default);
		ivCommunity.setImageResource(SettingSP.isCommunity(this) ? R.drawable.img_changetype_press : R.drawable.img_changetype_default);
	}

	@OnClick({ R.id.rl_indoor, R.id.rl_outdoor, R.id.rl_community })
	public void typeOnClick(View v) {
		switch (v.getId()) {
		case R.id.rl_indoor:
			// Reads the stored value and writes its inverse, so each tap flips one option.
			SettingSP.setIndoor(this, !SettingSP.isIndoor(this));
			break;
		case R.id.rl_outdoor:
			SettingSP.setOutdoor(this, !SettingSP.isOutdoor(this));
			break;
		case R.id.rl_community:
			SettingSP.setCommunity(this, !SettingSP.isCommunity(this));
			break;
		}
		// Redraws all three icons from SettingSP rather than only the tapped one.
		show();
	}
}
