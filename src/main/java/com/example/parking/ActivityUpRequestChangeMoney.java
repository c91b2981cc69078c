/*
 * Lets the user set a parking price with two cyclic wheels, an amount from 1.00 to 30.00 and a
 * unit from strtype, and shows it as "amount/unit". The activity is the amount wheel's adapter and
 * change listener, while anonymous objects serve the unit wheel. Both listeners rebuild
 * moneyandrtype from the shared money and type fields. initView must run before initData, which
 * reads each wheel's current item to fill those fields and the label before any change. Finish
 * returns the label text under "moneyandtype" with result code 8.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.WheelViewAdapter;

public class ActivityUpRequestChangeMoney extends Activity implements
		View.OnClickListener, WheelViewAdapter, OnWheelChangedListener {
	private ImageView mImgBack;
	private ImageView mImgFinish;
	private TextView mTvMoneyandType;
	/**
	 * Thirty entries; index i shows i+1 with two decimals, so wheel indices 0 to 29 map straight
	 * to prices.
	 */
	String[] strnum = { "1.00", "2.00", "3.00", "4.00", "5.00", "6.00", "7.00",
			"8.00", "9.00", "10.00", "11.00", "12.00", "13.00", "14.00",
			"15.00", "16.00", "17.00", "18.00", "19.00", "20.00", "21.00",
			"22.00", "23.00", "24.00", "25.00", "26.00", "27.00",
			"28.00", "29.00", "30.00" };
	/**
	 * Units shown after the slash: 次 (per time) and 小时 (hour).
	 */
	String[] strtype = { "次", "小时" };
	/**
	 * money and type hold the latest pick of each wheel. Each wheel's change rewrites only its own
	 * part and reuses the other; for example, amount index 4 with unit index 1 gives "5.00/小时".
	 */
	String money, type, moneyandrtype;
	private AbstractWheel mWheelnum, mWheeltype;
	private static final int RUQUEST_MONEY = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_request_change_money);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		mImgFinish.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	private void initData() {
		int currentmoney = mWheelnum.getCurrentItem();
		int currentype = mWheeltype.getCurrentItem();
		money = strnum[currentmoney];
		type = strtype[currentype];
		moneyandrtype = money + "/" + type;
		mTvMoneyandType.setText(moneyandrtype);
	}

	private void initView() {
		mImgFinish = (ImageView) findViewById(R.id.img_requestchangemoney_finish);
		mImgBack = (ImageView) findViewById(R.id.img_requestchangemoney_back);
		mTvMoneyandType = (TextView) findViewById(R.id.tv_upreport_money);
		mWheelnum = (AbstractWheel) findViewById(R.id.wheelmoneysum);
		mWheelnum.setVisibleItems(5);
		// Cyclic, so scrolling past 30.00 wraps back to 1.00.
		mWheelnum.setCyclic(true);
		// The activity is the adapter, so getItemsCount and getItem below supply this wheel's
		// rows.
		mWheelnum.setViewAdapter(this);
		mWheelnum.addChangingListener(this);
		mWheeltype = (AbstractWheel) findViewById(R.id.wheelmoneytype);
		mWheeltype.setVisibleItems(5);
		mWheeltype.setCyclic(true);
		mWheeltype.setViewAdapter(new WheelViewAdapter() {

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public int getItemsCount() {
				return strtype.length;
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				LayoutInflater inflater = getLayoutInflater();
				// A new row view is inflated on every call and convertView is ignored; text size
				// 35 matches the amount wheel.
				View spinnertype = inflater.inflate(R.layout.item_spinner_type,
						null);
				TextView tvType = (TextView) spinnertype
						.findViewById(R.id.tv_spinner_type);
				tvType.setTextSize(35);
				tvType.setText(strtype[index]);
				return spinnertype;
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				return null;
			}
		});
		// Updates only type, keeping the current money, and refreshes the label.
		mWheeltype.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				type = strtype[newValue];
				moneyandrtype = money + "/" + type;
				mTvMoneyandType.setText(moneyandrtype);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_requestchangemoney_back:
			finish();
			break;
		case R.id.img_requestchangemoney_finish:
			Intent intent = new Intent();
			// Reads the label rather than the fields; both always change together, so they agree.
			intent.putExtra("moneyandtype", mTvMoneyandType.getText().toString().trim());
			setResult(RUQUEST_MONEY, intent);
			finish();
			break;
		}

	}

	@Override
	public int getItemsCount() {
		return strnum.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = getLayoutInflater();
		// Inflates a fresh row each call, the same way as the unit adapter.
		View spinneritem = inflater.inflate(R.layout.item_spinner, null);
		TextView tvnum = (TextView) spinneritem
				.findViewById(R.id.tv_spinner_num);
		tvnum.setTextSize(35);
		tvnum.setText("" + strnum[index]);
		return spinneritem;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// No placeholder view is given for empty slots.
		return null;
	}

	/**
	 * Observers are ignored because the value arrays never change.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// newValue always falls in 0 to 29 because the wheel's item count is strnum.length.
		money = strnum[newValue];
		moneyandrtype = money + "/" + type;
		mTvMoneyandType.setText(moneyandrtype);
	}
}
