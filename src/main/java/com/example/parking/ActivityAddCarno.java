/*
 * Form for adding a licence plate: the user picks a plate type in a bottom dialog and types the
 * plate number, then confirms from the title bar. The confirm button checks both fields and calls
 * carAddCarno, which shows a progress dialog and sends a ProtocolCarAddCarno request with this
 * activity as its delegate. The delegate callbacks turn the outcome into a Message for handler.
 * Handler closes the progress dialog, then either finishes with result code 1 or shows the error
 * text. The chosen type travels as a display text on tv_car_type plus a numeric code string kept
 * in that view's tag.
 */
package com.example.parking;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.renvatec.ProtocolCarAddCarno;
import com.renvatec.ProtocolCarAddCarno.ProtocolCarAddCarnoDelegate;
import com.tools.Network;

/**
 * 添加车牌
 * 
 */

public class ActivityAddCarno extends TitleBaseActivity implements
		ProtocolCarAddCarnoDelegate {
	/**
	 * Values for Message.what, shared by the two delegate callbacks and handler.
	 */
	static final int msg_carAddCarno_success = 0;
	static final int msg_carAddCarno_fail = 1;

	/**
	 * Shows the chosen type name, and its tag holds the type code ("1" to "5") that is sent with
	 * the request.
	 */
	@ViewInject(R.id.tv_car_type)
	private TextView tv_car_type;

	@ViewInject(R.id.et_carno)
	private EditText et_carno;

	@Override
	public int setContentContainer() {
		return R.layout.activity_add_carno;
	}

	@Override
	public void setInject() {
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText(R.string.add_car_no);
		setTitleBgColorResource(getResources().getColor(R.color.bg_title_blue));
		setLeftButton(backResource, backOnClick);
		// The confirm button checks the type first, then the number, and only when both pass does
		// it send the request.
		setRightButton(R.drawable.ico_ok, new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The type text is empty until the dialog's OK sets it. The plate must be exactly
				// 7 characters long; for example, 6 or 8 characters bring up the error toast.
				if (tv_car_type.getText().toString().length() == 0) {
					showToast("请选择车牌类型");
				} else if (et_carno.getText().toString().length() != 7) {
					showToast("请填写正确的车牌号码");
				} else {
					carAddCarno();
				}
			}
		});
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Bound by xUtils injection to the view ttv_car_type; opens the plate type picker.
	 */
	@OnClick(R.id.ttv_car_type)
	public void typeOnClick(View v) {

		showGenderAlertDialog();

	}

	// 添加车牌
	public void carAddCarno() {
		// Stays on screen until handler dismisses it when either callback arrives.
		showProgressDialog("正在为您添加车牌中");

		// Registering this activity as the delegate routes the result to carAddCarnoSuccess or
		// carAddCarnoFailed.
		ProtocolCarAddCarno protocol = new ProtocolCarAddCarno()

		.setDelegage(this);
		// The type code comes from the tag set by the dialog's OK button, not from the displayed
		// text.
		protocol.setData(et_carno.getText().toString(), tv_car_type.getTag()
				.toString());
		new Network().send(protocol, 1, true, false);
	}

	@Override
	public void carAddCarnoSuccess() {
		// The result is sent to handler so the UI work runs on the looper handler was created on,
		// the activity's main thread.
		Message msg = new Message();

		msg.what = msg_carAddCarno_success;

		handler.sendMessage(msg);
	}

	@Override
	public void carAddCarnoFailed(String errorMessage) {
		Message msg = new Message();

		msg.what = msg_carAddCarno_fail;

		// The error text rides in obj and is shown as a toast by handler.
		msg.obj = errorMessage;

		handler.sendMessage(msg);
	}

	/**
	 * Created once and reused for later openings; the dialog keeps its window but gets a new
	 * content view each time.
	 */
	Dialog genderAlertDialog;

	// 设置车牌类型_弹出化框
	private void showGenderAlertDialog() {
		// A new layout is inflated on each opening, so every option's tag starts out null and
		// earlier choices are not remembered.
		LinearLayout parentView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.layout_change_carno_type, null);

		// A minimum width of 10000 px is larger than any screen, so the sheet stretches to the
		// widest size the dialog window allows.
		parentView.setMinimumWidth(10000);

		if (genderAlertDialog == null) {
			genderAlertDialog = new Dialog(this,
					R.style.Theme_gender_dialog);
		}

		final TextView tv_1 = (TextView) parentView.findViewById(R.id.tv_1);

		final TextView tv_2 = (TextView) parentView.findViewById(R.id.tv_2);

		final TextView tv_3 = (TextView) parentView.findViewById(R.id.tv_3);

		final TextView tv_4 = (TextView) parentView.findViewById(R.id.tv_4);

		final TextView tv_5 = (TextView) parentView.findViewById(R.id.tv_5);

		final Button btn_cancel = (Button) parentView
				.findViewById(R.id.btn_cancel);

		final Button btn_ok = (Button) parentView.findViewById(R.id.btn_ok);

		// The six dividers sit between and around the five options; choosing option i shows
		// dividers i and i+1 to frame it.
		final View div_1 = parentView.findViewById(R.id.div_1);
		final View div_2 = parentView.findViewById(R.id.div_2);
		final View div_3 = parentView.findViewById(R.id.div_3);
		final View div_4 = parentView.findViewById(R.id.div_4);
		final View div_5 = parentView.findViewById(R.id.div_5);
		final View div_6 = parentView.findViewById(R.id.div_6);

		// Each option listener follows one pattern: it sets its own tag to its code and the other
		// tags to "", frames itself with its two dividers, and turns white with the select text
		// colour while the rest go transparent with the default colour. For example, tapping tv_1
		// shows div_1 and div_2 and hides div_3 to div_6.
		tv_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_1.setTag("1");
				tv_2.setTag("");
				tv_3.setTag("");
				tv_4.setTag("");
				tv_5.setTag("");

				div_1.setVisibility(View.VISIBLE);
				div_2.setVisibility(View.VISIBLE);
				div_3.setVisibility(View.INVISIBLE);
				div_4.setVisibility(View.INVISIBLE);
				div_5.setVisibility(View.INVISIBLE);
				div_6.setVisibility(View.INVISIBLE);

				tv_1.setBackgroundColor(Color.WHITE);
				tv_2.setBackgroundColor(Color.TRANSPARENT);
				tv_3.setBackgroundColor(Color.TRANSPARENT);
				tv_4.setBackgroundColor(Color.TRANSPARENT);
				tv_5.setBackgroundColor(Color.TRANSPARENT);

				tv_1.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_select));
				tv_2.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_3.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_4.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_5.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
			}
		});

		tv_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tv_1.setTag("");
				tv_2.setTag("2");
				tv_3.setTag("");
				tv_4.setTag("");
				tv_5.setTag("");

				div_1.setVisibility(View.INVISIBLE);
				div_2.setVisibility(View.VISIBLE);
				div_3.setVisibility(View.VISIBLE);
				div_4.setVisibility(View.INVISIBLE);
				div_5.setVisibility(View.INVISIBLE);
				div_6.setVisibility(View.INVISIBLE);

				tv_1.setBackgroundColor(Color.TRANSPARENT);
				tv_2.setBackgroundColor(Color.WHITE);
				tv_3.setBackgroundColor(Color.TRANSPARENT);
				tv_4.setBackgroundColor(Color.TRANSPARENT);
				tv_5.setBackgroundColor(Color.TRANSPARENT);

				tv_1.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_2.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_select));
				tv_3.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_4.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_5.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
			}
		});

		tv_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tv_1.setTag("");
				tv_2.setTag("");
				tv_3.setTag("3");
				tv_4.setTag("");
				tv_5.setTag("");

				div_1.setVisibility(View.INVISIBLE);
				div_2.setVisibility(View.INVISIBLE);
				div_3.setVisibility(View.VISIBLE);
				div_4.setVisibility(View.VISIBLE);
				div_5.setVisibility(View.INVISIBLE);
				div_6.setVisibility(View.INVISIBLE);

				tv_1.setBackgroundColor(Color.TRANSPARENT);
				tv_2.setBackgroundColor(Color.TRANSPARENT);
				tv_3.setBackgroundColor(Color.WHITE);
				tv_4.setBackgroundColor(Color.TRANSPARENT);
				tv_5.setBackgroundColor(Color.TRANSPARENT);

				tv_1.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_2.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_3.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_select));
				tv_4.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_5.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
			}
		});

		tv_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_1.setTag("");
				tv_2.setTag("");
				tv_3.setTag("");
				tv_4.setTag("4");
				tv_5.setTag("");

				div_1.setVisibility(View.INVISIBLE);
				div_2.setVisibility(View.INVISIBLE);
				div_3.setVisibility(View.INVISIBLE);
				div_4.setVisibility(View.VISIBLE);
				div_5.setVisibility(View.VISIBLE);
				div_6.setVisibility(View.INVISIBLE);

				tv_1.setBackgroundColor(Color.TRANSPARENT);
				tv_2.setBackgroundColor(Color.TRANSPARENT);
				tv_3.setBackgroundColor(Color.TRANSPARENT);
				tv_4.setBackgroundColor(Color.WHITE);
				tv_5.setBackgroundColor(Color.TRANSPARENT);

				tv_1.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_2.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_3.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_4.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_select));
				tv_5.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
			}
		});

		tv_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tv_1.setTag("");
				tv_2.setTag("");
				tv_3.setTag("");
				tv_4.setTag("");
				tv_5.setTag("5");

				div_1.setVisibility(View.INVISIBLE);
				div_2.setVisibility(View.INVISIBLE);
				div_3.setVisibility(View.INVISIBLE);
				div_4.setVisibility(View.INVISIBLE);
				div_5.setVisibility(View.VISIBLE);
				div_6.setVisibility(View.VISIBLE);

				tv_1.setBackgroundColor(Color.TRANSPARENT);
				tv_2.setBackgroundColor(Color.TRANSPARENT);
				tv_3.setBackgroundColor(Color.TRANSPARENT);
				tv_4.setBackgroundColor(Color.TRANSPARENT);
				tv_5.setBackgroundColor(Color.WHITE);

				tv_1.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_2.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_3.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_4.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_default));
				tv_5.setTextColor(getResources().getColor(
						R.color.activity_mine_tv_gender_select));
			}
		});

		// OK reads the tags in order 1 to 5 and takes the first one that holds its own code. Only
		// one tag can be non-empty at a time. If nothing was tapped during this opening, all tags
		// are null and the current type stays as it was.
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (tv_1.getTag() != null && tv_1.getTag().equals("1")) {

					// The code stored in the tag is the one that carAddCarno sends.
					tv_car_type.setText("警用汽车号牌");

					tv_car_type.setTag("1");

				} else if (tv_2.getTag() != null && tv_2.getTag().equals("2")) {

					tv_car_type.setText("大型汽车号牌");

					tv_car_type.setTag("2");

				} else if (tv_3.getTag() != null && tv_3.getTag().equals("3")) {

					tv_car_type.setText("小型汽车号牌");

					tv_car_type.setTag("3");

				} else if (tv_4.getTag() != null && tv_4.getTag().equals("4")) {

					tv_car_type.setText("使领馆汽车号牌");

					tv_car_type.setTag("4");

				} else if (tv_5.getTag() != null && tv_5.getTag().equals("5")) {

					tv_car_type.setText("教练汽车号牌");

					tv_car_type.setTag("5");

				}

				// Closes the dialog whether or not a type was chosen.
				genderAlertDialog.dismiss();

			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				genderAlertDialog.dismiss();
			}
		});

		// The window attributes are changed before show so the dialog opens anchored to the bottom
		// and sized to its content.
		LayoutParams params = genderAlertDialog.getWindow().getAttributes();
		params.x = 0;// 设置x坐标
		params.y = -1000;// 设置y坐标

		params.gravity = Gravity.BOTTOM;

		params.height = LayoutParams.WRAP_CONTENT;

		genderAlertDialog.onWindowAttributesChanged(params);

		// Tapping outside the dialog closes it without changing the current type.
		genderAlertDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

		genderAlertDialog.setContentView(parentView);

		genderAlertDialog.show();

	}

	/**
	 * Handles both outcomes on the main thread, and the progress dialog is dismissed before either
	 * branch.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			dissmissProgress();

			switch (msg.what) {

			case msg_carAddCarno_success:

				// Result code 1 tells the calling screen that a plate was added.
				setResult(1);

				finish();

				break;

			case msg_carAddCarno_fail:

				showToast(msg.obj.toString());

				break;

			}
		}
	};

}
