/*
 * Activity that logs its creation and displays the custom_activity layout; the text_head view can
 * only be found after setContentView has installed that layout.
 */
package com.baidu.push;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.parking.R;
import com.tools.MyLog;

public class CustomActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		MyLog.e("CustomActivity", "CustomActivity=========");
		
		setContentView(R.layout.custom_activity);
		
		TextView tv = (TextView) findViewById(R.id.text_head);

	}
	
}
