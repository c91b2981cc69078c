/*
 * A centered information dialog with one OK button, shown on construction; tapping OK reports 1 to
 * the listener given to setListener and closes the dialog, so the listener must be set before the
 * tap.
 */
package com.example.parking.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.example.parking.R;
import com.example.parking.interfaces.ParkInterfaces;

public class TitleInfoDialog extends BaseDialogCenter {
	private Context context = null;
	private Button ok;
	private ChoseDialog chosedialog;
	private ParkInterfaces.OnChoseDialogResultListener listener;

	public TitleInfoDialog(Context context) {
		super(context, R.layout.titleinfo_dialog);
		this.context = context;

		ok = (Button) findViewById(R.id.ok_button);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.OnChoseDialogResult(1);
				dismiss();
			}
		});

	}

	public void setListener(ParkInterfaces.OnChoseDialogResultListener listener) {
		this.listener = listener;
	}

}
