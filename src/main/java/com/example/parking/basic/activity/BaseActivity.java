/*
 * Base screen offering a reusable message dialog with an OK button, a non-cancelable progress
 * dialog and long toasts. Each dialog is created on first use, kept in a field and reused by later
 * calls, so the show and dismiss methods pair up on the same instance.
 */
package com.example.parking.basic.activity;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.parking.R;
import com.example.parking.dialogs.CustomProcessDialog;

/**
 * @Description ：BaseActivity
 */
public abstract class BaseActivity extends FragmentActivity{
	private Dialog dialog;
	private TextView tvDialogContext;
	private CustomProcessDialog progDialog;
	
	public void showDialog(String dialogcontext) {
		// The message dialog is built only once; later calls keep the existing window and its OK
		// handler and just replace the text before showing it again.
		if (dialog == null || dialog==null) {
			dialog=new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.mylogdialog);
			tvDialogContext=(TextView)dialog.findViewById(R.id.tv_logdialog_conetext);
			tvDialogContext.setText(dialogcontext);
			Button btn_Log_OK = (Button) dialog.findViewById(R.id.btn_log_ok);
			// OK closes the dialog without releasing it, so the next showDialog reuses it.
			btn_Log_OK.setOnClickListener(new View.OnClickListener() {@Override
				public void onClick(View v) {
					
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						}
					});
			dialog.show();
		}else {
			tvDialogContext.setText(dialogcontext);
			dialog.show();
		}
	}
	
	public void dissmissDialog(){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * The progress dialog is created lazily and kept; the user cannot cancel it, so it stays up
	 * until dissmissProgress is called.
	 */
	public void showProgressDialog(String message) {
		if (progDialog == null){
			progDialog = CustomProcessDialog.createDialog(BaseActivity.this);
		}
		progDialog.setCancelable(false);
		progDialog.setMessage(message);
		// Only shows when hidden, so a repeated call while it is visible just updates the message.
		if(!progDialog.isShowing()){
			progDialog.show();
		}
	}

	public void dissmissProgress() {
		// Guards the case where no progress dialog was ever shown.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}
	
	public void showToast(String content){
		Toast.makeText(BaseActivity.this, content, Toast.LENGTH_LONG).show();
	}
}
