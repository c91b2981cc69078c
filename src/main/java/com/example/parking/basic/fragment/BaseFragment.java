/*
 * Gives fragments shared helpers for user feedback: a translucent message dialog with an OK
 * button, a progress dialog, and a long toast. Both dialogs are created with the hosting activity
 * on first use and then reused, so later calls only change the text and show the dialog again. The
 * matching dismiss methods do nothing if their dialog was never created.
 */
package com.example.parking.basic.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.parking.R;
import com.example.parking.dialogs.CustomProcessDialog;

public class BaseFragment extends Fragment {

	/**
	 * Built on the first showDialog call and kept for reuse; tvDialogContext is looked up at the
	 * same moment, so it is non-null whenever this field is.
	 */
	private Dialog dialog;
	private CustomProcessDialog progDialog;

	private TextView tvDialogContext;

	public BaseFragment() {
		super();
	}

	/**
	 * On reuse only the text changes; the OK button keeps the listener attached when the dialog
	 * was first built.
	 */
	public void showDialog(String context) {

		if (dialog != null) {
			if (dialog != null) {
				tvDialogContext.setText(context);
				dialog.show();
			}
		} else {

			dialog = new Dialog(getActivity(),
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.mylogdialog);
			tvDialogContext = (TextView) dialog
					.findViewById(R.id.tv_logdialog_conetext);
			tvDialogContext.setText(context);

			Button btn_Log_OK = (Button) dialog.findViewById(R.id.btn_log_ok);

			btn_Log_OK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The OK button closes the dialog only while it is showing.
					if (dialog == null)
						return;
					if (dialog.isShowing()) {
						dialog.dismiss();
					}

				}
			});
			dialog.show();
		}
	}

	public void dissmissDialog() {
		if (dialog == null) {
			return;
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	/**
	 * One progress dialog is reused; the message is updated even while it is visible, and show is
	 * skipped in that case so it is not shown twice.
	 */
	public void showProgressDialog(String message) {
		if (progDialog == null)
			progDialog = CustomProcessDialog.createDialog(getActivity());
		progDialog.setCancelable(true);
		progDialog.setMessage(message);
		if (progDialog.isShowing() == false)
			progDialog.show();
	}

	public void dissmissProgress() {
		if (progDialog == null)
			return;
		progDialog.dismiss();
	}

	public void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

}
