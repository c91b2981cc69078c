/*
 * Builds and shows four kinds of translucent, title-less dialogs from layout resources. Each call
 * creates a new Dialog and stores it and its views in static fields, so those fields always refer
 * to the most recently shown dialog of that kind. The log dialog closes on its OK button, the
 * confirm and version dialogs close only on cancel and leave their OK buttons public for callers
 * to wire up, and the message dialog closes itself after 1.5 seconds.
 */
package com.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.parking.R;

public class DialogTools {

	public static Dialog mLogDialog;
	private static TextView mTv_logdialog_context;
	public static Button btn_Log_OK;

	public static Dialog Mydialog;
	public static TextView tv_dialog_Content;
	/**
	 * Shared by ShowMyDialog and ShowVersionDialog, so it holds the view from whichever of them
	 * ran last.
	 */
	public static TextView tv_bg_color_show;
	public static Button btn_Cancle,btn_OK;
	

	public static Dialog msgDialog;
	private static TextView tvMsgDialogContext;

	public static Dialog versionDialog;
	public static TextView tv_versiondialog_Content;
	public static Button btn_version_OK;
	private static Button btn_version_Cancle;
	
	
	
	public static void ShowMyLogDialog(Context mContext, String content) {


		mLogDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
		// The no-title request has to come before setContentView, because Android rejects window
		// feature requests once content has been added.
		mLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLogDialog.setContentView(R.layout.mylogdialog);
		mTv_logdialog_context = (TextView) mLogDialog
				.findViewById(R.id.tv_logdialog_conetext);
		mTv_logdialog_context.setText(content);
		btn_Log_OK = (Button) mLogDialog.findViewById(R.id.btn_log_ok);

		btn_Log_OK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				mLogDialog.dismiss();

			}
		});

		mLogDialog.show();

	}
	
	public static void ShowMyDialog(Context mContext, String content) {


		Mydialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
		Mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Mydialog.setContentView(R.layout.mydialog);
		
		tv_bg_color_show = (TextView) Mydialog
				.findViewById(R.id.tv_bg_color_show);
		
		tv_dialog_Content = (TextView) Mydialog
				.findViewById(R.id.tv_dialog_conetext);
		tv_dialog_Content.setText(content);
		
		// btn_OK gets no listener here; a caller sets one through the static field after this
		// returns, and until then tapping it does nothing.
		btn_OK = (Button) Mydialog.findViewById(R.id.btn_ok);
		btn_Cancle = (Button) Mydialog.findViewById(R.id.btn_cancle);
		

		btn_Cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Mydialog.dismiss();

			}
		});

		Mydialog.show();

	}

	public static void ShowMsgDialog(Context mContext, String content) {


		msgDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
		msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgDialog.setContentView(R.layout.msgdialog);
		tvMsgDialogContext = (TextView) msgDialog.findViewById(R.id.tv_msgdialog_conetext);
		tvMsgDialogContext.setText(content);
		msgDialog.show();
		// The timer captures this exact dialog, so if another ShowMsgDialog call replaces
		// msgDialog within 1500 ms, the older timer still dismisses only its own dialog.
		final Dialog shown = msgDialog;
		// The no-argument Handler binds to the calling thread's looper, so this method must run on
		// a thread that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable(){    
	        public void run() {    
	         shown.dismiss();
	        }    
	        }, 1500);   

	}
	
	public static void ShowVersionDialog(Context mContext, String content) {


		versionDialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
		versionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		versionDialog.setContentView(R.layout.versiondialog);
		
		tv_bg_color_show = (TextView) versionDialog
				.findViewById(R.id.tv_bg_color_show);
		
		tv_versiondialog_Content = (TextView) versionDialog
				.findViewById(R.id.tv_versionlog_conetext);
		tv_versiondialog_Content.setText(content);
		
		btn_version_OK = (Button) versionDialog.findViewById(R.id.btn_version_ok);
		btn_version_Cancle = (Button) versionDialog.findViewById(R.id.btn_version_cancle);
		 
		versionDialog.show();
		
		btn_version_Cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				versionDialog.dismiss();

			}
		});

	}

}
