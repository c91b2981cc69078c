/*
 * Forwards the boolean "isshow" extra of each broadcast it receives to a MyReceiverGetContent
 * callback, treating a missing extra as false.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
	
	public interface MyReceiverGetContent{
		public abstract void GetMyReceiverGetContentShow(boolean isShow);
	}
	
	/**
	 * Set only by the one-argument constructor. onReceive calls it without a null check.
	 */
	public MyReceiverGetContent myreivergetcontent;
	
	public MyReceiver(){}
	
	public MyReceiver(MyReceiverGetContent content){
		
		myreivergetcontent = content;
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isshow = intent.getBooleanExtra("isshow", false);
		
		myreivergetcontent.GetMyReceiverGetContentShow(isshow);
		
	}
	
}
