/*
 * createDialog builds the loading dialog with its own style and layout, centred in the window;
 * setMessage then fills its text.
 */
package com.example.parking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.example.parking.R;

/**
 * 加载中的进度对话框
 */
public class CustomProcessDialog extends Dialog {

	public CustomProcessDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProcessDialog createDialog(Context context) {
		CustomProcessDialog dialog = new CustomProcessDialog(context, R.style.CustomProcessDialog);
		// The layout is set only here, so setMessage finds the text view only on dialogs made
		// through createDialog; otherwise the message is skipped.
		dialog.setContentView(R.layout.customprocessdialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	public CustomProcessDialog setMessage(String message) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(message);
		}
		// Returns this so the call can be chained.
		return this;
	}
}
