/*
 * Lets the user pick a search radius of 250, 500, 1000 or 5000 from four rows, each with a marker
 * image. init marks the row that matches the saved setting. Each tap marks its own row, clears the
 * other three and saves the value through SettingSP at once. The back button returns RESULT_OK
 * with the original intent.
 */
package com.example.parking;

import android.view.View;
import android.widget.ImageView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.example.parking.sharedpreferences.SettingSP;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Activity_search_range extends TitleBaseActivity {

	@ViewInject(R.id.iv_250) private ImageView iv250;
	@ViewInject(R.id.iv_500) private ImageView iv500;
	@ViewInject(R.id.iv_1000) private ImageView iv1000;
	@ViewInject(R.id.iv_5000) private ImageView iv5000;
	@Override
	public int setContentContainer() {
		return R.layout.activity_search_range;
	}
	@Override
	public void setInject() {
		// Here init also does the view injection, so it must run before any icon is touched.
		init();
	}
	@Override
	public boolean initTitleBar() {
		setTitleText("选择搜索范围");
		setTitleBgColorResource(this.getResources().getColor(R.color.bg_title_blue));
		setLeftButton(backResource, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The choice is already saved on tap, so the result carries nothing beyond the
				// unchanged launching intent.
				setResult(RESULT_OK,getIntent());
				finish();
				
			}
		});
		return true;
	}
	void init() {
		ViewUtils.inject(this);
		// The saved radius, read once when the screen is built.
		int r = SettingSP.getSearchRange(this);
		// A stored value outside the four cases leaves every icon as the layout defines it.
		switch (r)
		{
		case 250:
			iv250.setImageResource(R.drawable.img_changetype_press);
			iv500.setImageResource(R.drawable.img_changetype_default);
			iv1000.setImageResource(R.drawable.img_changetype_default);
			iv5000.setImageResource(R.drawable.img_changetype_default);
			break;
		case 500:
			iv250.setImageResource(R.drawable.img_changetype_default);
			iv500.setImageResource(R.drawable.img_changetype_press);
			iv1000.setImageResource(R.drawable.img_changetype_default);
			iv5000.setImageResource(R.drawable.img_changetype_default);
			break;
		case 1000:
			iv250.setImageResource(R.drawable.img_changetype_default);
			iv500.setImageResource(R.drawable.img_changetype_default);
			iv1000.setImageResource(R.drawable.img_changetype_press);
			iv5000.setImageResource(R.drawable.img_changetype_default);
			break;
		case 5000:
			iv250.setImageResource(R.drawable.img_changetype_default);
			iv500.setImageResource(R.drawable.img_changetype_default);
			iv1000.setImageResource(R.drawable.img_changetype_default);
			iv5000.setImageResource(R.drawable.img_changetype_press);
			break;
		}
	}
	

	/**
	 * Tapping a row makes it the only pressed icon and writes the radius at once; for example,
	 * tapping rl_1000 stores 1000 even if the user then backs out.
	 */
	@OnClick({ R.id.rl_250, R.id.rl_500,R.id.rl_1000, R.id.rl_5000 })
	public void searchRangeOnClick(View v) {
		switch (v.getId()) {
		case R.id.rl_250:
			iv250.setImageResource(R.drawable.img_changetype_press);
			iv500.setImageResource(R.drawable.img_changetype_default);
			iv1000.setImageResource(R.drawable.img_changetype_default);
			iv5000.setImageResource(R.drawable.img_changetype_default);
			SettingSP.setSearchRange(this,250);
			break;
		case R.id.rl_500:
			iv250.setImageResource(R.drawable.img_changetype_default);
			iv500.setImageResource(R.drawable.img_changetype_press);
			iv1000.setImageResource(R.drawable.img_changetype_default);
			iv5000.setImageResource(R.drawable.img_changetype_default);
			SettingSP.setSearchRange(this,500);
			break;
		case R.id.rl_1000:
			iv250.setImageResource(R.drawable.img_changetype_default);
			iv500.setImageResource(R.drawable.img_changetype_default);
			iv1000.setImageResource(R.drawable.img_changetype_press);
			iv5000.setImageResource(R.drawable.img_changetype_default);
			SettingSP.setSearchRange(this,1000);
			break;
		case R.id.rl_5000:
			iv250.setImageResource(R.drawable.img_changetype_default);
			iv500.setImageResource(R.drawable.img_changetype_default);
			iv1000.setImageResource(R.drawable.img_changetype_default);
			iv5000.setImageResource(R.drawable.img_changetype_press);
			SettingSP.setSearchRange(this,5000);
			break;
		}
	}
}
