/*
 * A centered dialog with OK and cancel buttons that shows a park's name and address. It is visible
 * as soon as it is constructed; setParkInfo fills the two text views and setListener supplies the
 * receiver of the choice. OK reports 1 and cancel reports 2 to the listener, and both then close
 * the dialog.
 */
package com.example.parking.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.parking.R;
import com.example.parking.interfaces.ParkInterfaces;

public class CurrentParkDialog extends BaseDialogCenter {
	private Context context = null;
	private Button ok;
	private Button cancel;
	private ChoseDialog chosedialog;
	private ParkInterfaces.OnChoseDialogResultListener listener;
	private TextView tv_parkname;
	private TextView tv_parkaddress;
	
	private String parkname;
	private String parkaddress;

	public CurrentParkDialog(Context context) {
		super(context, R.layout.current_park_dialog);
		this.context = context;

		ok = (Button) findViewById(R.id.ok_button);
		cancel = (Button) findViewById(R.id.cancel_button);
		tv_parkname = (TextView)findViewById(R.id.tv_parkname);
		tv_parkaddress = (TextView)findViewById(R.id.tv_parkaddress);
		
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is called without a check, so setListener must run before either
				// button is tapped.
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
	
	public void setParkInfo(String parkname,String parkaddress){
		tv_parkname.setText(parkname);
		tv_parkaddress.setText(parkaddress);
		
	}

	public void setListener(ParkInterfaces.OnChoseDialogResultListener listener) {
		this.listener = listener;
	}

}
