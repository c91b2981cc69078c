/*
 * Shows a web page in a titled screen. The caller passes the page address and the title text as
 * the intent extras "url" and "titleText", which are read while the title bar is set up. The view
 * then loads that address with JavaScript on, and Back steps through the page history before it
 * leaves the screen.
 */
package com.example.parking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ActivityWebViewUtils extends TitleBaseActivity
{
	
	@ViewInject(R.id.web_view)
	private WebView mWb;
	
	private String url;

	@Override
	public int setContentContainer()
	{
		
		return R.layout.activity_web_view_utils;
	}

	@Override
	public void setInject()
	{
		ViewUtils.inject(this);
	}

	/**
	 * 初始化title
	 */
	@Override
	public boolean initTitleBar()
	{
		Bundle bundle  = getIntent().getExtras();
		url = bundle.getString("url");
		setTitleText(bundle.getString("titleText")); 

		setTitleBgColorResource(getResources()
				.getColor(R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initWebView needs mWb injected and url read from the extras, so it runs only after
		// super.onCreate.
		initWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView()
	{
		mWb.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to
		// another app.
		mWb.setWebViewClient(new WebViewClient());
		mWb.loadUrl(url);
	}

	@Override
	public void onBackPressed()
	{
		if(mWb.canGoBack()){
			mWb.goBack();
		}else{
			super.onBackPressed();
		}
		
	}
	
}
