/*
 * Base for dialogs that slide in at the bottom of the screen: the constructor applies the shared
 * style, layout, gravity and animation, then shows the dialog, so subclass constructors run on an
 * already visible dialog.
 */
package com.example.parking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.example.parking.R;

public abstract class BaseDialog extends Dialog {

	protected Context iContext;

	public BaseDialog(Context context, int view_id) {
		super(context, R.style.dialog);
		setContentView(view_id);
		Window dialogWindow = getWindow();
		dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialog_anim);
		show();
	}
}
