/*
 * Lets the user type a new username and returns it, trimmed, to ActivityMine in the "username"
 * extra of the result intent.
 */
package com.example.parking;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ActivityMineNameChange extends TitleBaseActivity {

	@ViewInject(R.id.et_mine_name)
	private EditText mEtName;
	private static final int TOCHANGENAME = 5;

	@Override
	public int setContentContainer() {
		return R.layout.activity_mine_name_change;
	}

	@Override
	public void setInject() {
		init();
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("修改用户名");
		setTitleBgColorResource(getResources().getColor(R.color.bg_title_blue));
		setLeftButton(backResource, backOnClick);
		setRightButton(R.drawable.ico_ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mName = mEtName.getText().toString().trim();
				Intent data = new Intent();
				data.putExtra("username", mName);
				// Result code 5 matches ActivityMine's TOCHANGENAME. The caller rejects only
				// RESULT_CANCELED, so it accepts this code.
				ActivityMineNameChange.this.setResult(TOCHANGENAME, data);
				ActivityMineNameChange.this.finish();
			}
		});
		return true;
	}

	private void init() {
		ViewUtils.inject(this);
	}
}
