/*
 * Shows a cyclic wheel of seven floor labels and returns the chosen one to the caller. initData
 * fills the wheel and seeds selectedFloor from the wheel's current item, and onChanged keeps it in
 * step as the wheel turns. OK puts the label under the "floor" extra with result code
 * GETFLOORSUCCESS and finishes; cancel finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelClickedListener;
import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import com.tools.MyLog;

public class ActivityFloorDialog extends Activity implements OnWheelChangedListener,OnWheelClickedListener,View.OnClickListener {
	private AbstractWheel mFloornumWheel;
	private Button mBtnOK;
	private Button mBtnCancal;
	/**
	 * This value is used as the result code itself rather than RESULT_OK, so callers must compare
	 * against 4.
	 */
	static final int GETFLOORSUCCESS = 4; // 获取楼层
	/**
	 * Wheel indexes map straight to this array; for example, index 2 gives "负一".
	 */
	String[] strfloornum={"负三","负二","负一","一层","二层","三层","四层"};
	/**
	 * The wheel's first floor until onChanged sets another.
	 */
	String selectedFloor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floor_dialog);
		// initView must run first, because the listener setup and the data setup both use the
		// wheel and buttons it finds.
		initView();
		initListener();
		initData();
	}
	private void initListener() {
		mFloornumWheel.addChangingListener(this);
		mFloornumWheel.addClickingListener(this);
		mBtnOK.setOnClickListener(this);
		mBtnCancal.setOnClickListener(this);
	}
	private void initData() {
		mFloornumWheel.setViewAdapter(new WheelViewAdapter() {

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public int getItemsCount() {
				return strfloornum.length;
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				// A new row is inflated on every call; convertView is not reused.
				View inflate = getLayoutInflater().inflate(R.layout.item_spinner_type, null);
				TextView tvType = (TextView) inflate.findViewById(R.id.tv_spinner_type);
				tvType.setTextSize(35);
				tvType.setText(strfloornum[index]);
				return inflate;
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				return null;
			}
		});
		selectedFloor = strfloornum[mFloornumWheel.getCurrentItem()];
	}

	private void initView() {
		mFloornumWheel=(AbstractWheel)findViewById(R.id.wheelfloornum);
		mFloornumWheel.setCyclic(true);
		
		mBtnOK=(Button) this.findViewById(R.id.btn_dialog_ok);
		mBtnCancal=(Button) this.findViewById(R.id.btn_dialog_cancal);
	}
	
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Keeps the label to be returned in step with the wheel, so OK sends whatever was shown
		// last.
		selectedFloor = strfloornum[newValue];
	}
	@Override
	public void onItemClicked(AbstractWheel wheel, int itemIndex) {
		// A click only logs the label; the selection comes from onChanged alone.
		MyLog.e("=======","====="+strfloornum[itemIndex]);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_ok:
			Intent data=new Intent();
			data.putExtra("floor", selectedFloor);
			setResult(GETFLOORSUCCESS, data);
			finish();
			break;
		case R.id.btn_dialog_cancal:
			finish();
			break;
		default:
			break;
		}
	}
}
