/*
 * Splash screen that unpacks the speech resource file from assets if it is not there yet, then
 * starts the speech playback service. After three seconds it closes itself and opens the guide on
 * the first launch, or the home screen after that.
 */
package com.example.parking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.dorlavik.tingshuo.android.core.tts.utils.FileUtil;

/**
 * 启动画面页
 */
public class ActivityWelcome extends Activity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		String filename = "/data/data/com.example.parking/tts/Resource.irf"; // 已解压

		if (!FileUtil.isExist(filename)) {
			// 不存在就解压语音包
			FileUtil.copyAssetFileToAnywhere(ActivityWelcome.this, "Resource.irf.zip",
					"/data/data/com.example.parking/tts", true);
		}
		// Setting the package limits the action to a service inside this app.
		startService(new Intent("com.landetia.service.TTSPlayer").setPackage(getPackageName()));
		new Handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				// 判断是否第一次使用这个app,显示启动引导页
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

				SharedPreferences sp = getPreferences(MODE_PRIVATE);
				boolean isFirst = sp.getBoolean("isFirst", true);
				if (isFirst)
				{
					// The flag is written before the guide starts, so every later launch goes
					// straight home; it lives in this activity's own preferences.
					sp.edit().putBoolean("isFirst", false).commit();
					startActivity(new Intent(ActivityWelcome.this,
							ActivityGuide.class));
				} else
				{
					startActivity(new Intent(ActivityWelcome.this,
							ActivityHome.class));
				}
			}
		}, 3 * 1000);
	}

}
