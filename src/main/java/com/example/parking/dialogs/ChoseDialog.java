/*
 * Builds a two-button choice on the chose_dialog layout and routes each button to a single
 * listener callback with a code.
 */
package com.example.parking.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.example.parking.R;
import com.example.parking.interfaces.ParkInterfaces;

/**
 * Centered confirm dialog that is already visible once construction ends. OK reports 1 and cancel
 * reports 2 to the listener, then the dialog closes.
 */
public class ChoseDialog extends BaseDialogCenter {
	/**
	 * Null until setListener; the clicks call it without a check.
	 */
	private ParkInterfaces.OnChoseDialogResultListener listener;

	public ChoseDialog(Context context) {
		super(context, R.layout.chose_dialog);
		Button ok = (Button) findViewById(R.id.ok_button);
		Button cancel = (Button) findViewById(R.id.cancel_button);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, so it sees the dialog still open.
				listener.OnChoseDialogResult(1);
				dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.OnChoseDialogResult(2);
				dismiss();
			}
		});
	}

	public void setListener(ParkInterfaces.OnChoseDialogResultListener listener) {
		this.listener = listener;
	}
}
