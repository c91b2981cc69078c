/*
 * Shows a translucent, title-less dialog inflated from the custom_dialog layout, with a title,
 * content text and left and right buttons. The constructor inflates the view once and keeps it in
 * dialogView. Every setter then finds its child view by id in that same view and changes text,
 * gravity, background or click listener. The left button closes the dialog until a setLeftButton
 * call replaces its listener. The right button has no listener until setConfirmOnClick or
 * setRightButton gives it one.
 */
package com.example.parking.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.parking.R;
import com.example.parking.view.impl.CustomDialogInterface;

public class CustomDialog extends Dialog implements CustomDialogInterface{
	
	private View dialogView;
	
	public CustomDialog(Context context) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		// The no-title window feature must be requested before setContentView, because Android
		// rejects feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog,null);
		setContentView(dialogView);
		// Default left-button action: close the dialog if it is showing. Either setLeftButton
		// overload replaces it.
		dialogView.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isShowing()){
					dismiss();
				}
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null title leaves the current title text unchanged.
		if(title != null){
			TextView tvDialogTtile = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
			tvDialogTtile.setText(title);
		}
	}
	@Override
	public void setTitle(int titleId){
		// Zero is treated as no resource id, so the title is left as it is.
		if(titleId != 0){
			TextView tvDialogTtile = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
			tvDialogTtile.setText(titleId);
		}
	}
	@Override
	public void setTitleCenter(){
		
		TextView tvDialogTtile = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
		tvDialogTtile.setGravity(Gravity.CENTER);
	}

	@Override
	public void setContextText(CharSequence context) {
		if(context != null){
			TextView tvDialogContext = (TextView) dialogView.findViewById(R.id.tv_dialog_content);
			tvDialogContext.setText(context);
		}
	}

	@Override
	public void setConfirmOnClick(View.OnClickListener onClickListener) {
		// setConfirmOnClick and setRightButton both set the listener on btn_right, so whichever is
		// called last wins.
		Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_right);
		btnConfirm.setOnClickListener(onClickListener);
	}

	@Override
	public void setLeftButton(int resourceId, View.OnClickListener onClickListener) {
		Button btnLeft = (Button) dialogView.findViewById(R.id.btn_left);
		btnLeft.setText(resourceId);
		btnLeft.setOnClickListener(onClickListener);
	}

	@Override
	public void setLeftButton(int resourceId,int backgroudId,
			View.OnClickListener onClickListener) {
		Button btnLeft = (Button) dialogView.findViewById(R.id.btn_left);
		// Sets the background first, then hands text and listener to the two-argument overload, so
		// both overloads share one path.
		btnLeft.setBackgroundResource(backgroudId);
		setLeftButton(resourceId, onClickListener);
	}
	@Override
	public void setRightButton(int stringId,View.OnClickListener onClickListener) {
		Button btnRight = (Button) dialogView.findViewById(R.id.btn_right);
		btnRight.setText(stringId);
		btnRight.setOnClickListener(onClickListener);
	}

	@Override
	public void setRightButton(int resourceId, int backgroudId,
			View.OnClickListener onClickListener) {
		Button btnRight = (Button) dialogView.findViewById(R.id.btn_right);
		btnRight.setBackgroundResource(backgroudId);
		setRightButton(resourceId, onClickListener);
	}

}
