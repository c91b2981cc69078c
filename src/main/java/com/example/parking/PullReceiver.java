package com.example.parking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PullReceiver extends BroadcastReceiver {

	/**
	 * A public no-argument constructor lets the system create this receiver.
	 */
	public PullReceiver() {
		super();
	}

	public PullReceiver(PullReceiverDell mpullreceiverdell) {
		super();
		this.pullreceiverdell = mpullreceiverdell;
	}
	/**
	 * Only the one-argument constructor sets this delegate; a receiver that the system creates has none.
	 */
	public PullReceiverDell pullreceiverdell;

	public interface PullReceiverDell {
		void getPullReceiverSuccess(String successMessage);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Null if the intent has no "msg" extra.
		String pull = intent.getStringExtra("msg");
		if (pullreceiverdell != null) {
			pullreceiverdell.getPullReceiverSuccess(pull);
		}
	}

}
