/*
 * Like BaseDialog but centered and not cancelled by a touch outside; it also shows itself within
 * the constructor, before any subclass constructor code runs.
 */
package com.example.parking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.example.parking.R;

public class BaseDialogCenter extends Dialog {

	protected Context iContext;

	public BaseDialogCenter(Context context, int view_id) {
		super(context, R.style.dialog);
		setContentView(view_id);
		Window dialogWindow = getWindow();
		dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialog_anim);
		show();
		setCanceledOnTouchOutside(false);
	}
}
