/*
 * Screen with three entries that each open ActivityWebViewUtils on a different page. The base
 * TitleBaseActivity takes the layout from setContentContainer, runs setInject so the xUtils
 * @OnClick bindings get wired, and builds the title bar through initTitleBar. Each click handler
 * fills a Bundle with the keys "titleText" and "url" that the web view screen reads.
 */
package com.example.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于我们
 * 
 */

public class ActivityAboutUs extends TitleBaseActivity {
	/**
	 * Reused by every click handler; each click replaces it with a new Intent, so no extras carry
	 * over between clicks.
	 */
	private Intent intent;
	private Bundle bundle;
	
	/**
	 * Page addresses handed to the web view screen under the "url" key.
	 */
	private final String productAboutUrl = "http://www.lot-info.example:8000/service/product_about.html";
	private final String serviceUrl = "http://www.lot-info.example:8000/service/service.html";
	private final String explanationUrl = "http://www.lot-info.example:8000/service/explanation.html";
	

	@Override
	public int setContentContainer() {
		return R.layout.activity_about_us;
	}

	@Override
	public void setInject() {
		// Without this injection the @OnClick methods below are never bound to their views.
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar() {
		setTitleText("关于我们");
		setTitleBgColorResource(getResources().getColor(R.color.home_parking_query));
		// backResource and backOnClick come from the base class and give the standard back button.
		setLeftButton(backResource,backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	
	/**
	 * Each handler builds the same kind of bundle and differs only in the title text and the URL.
	 */
	@OnClick(R.id.tv_product_about)
	public void productAboutOnClick(View v){
		//产品介绍
		intent = new Intent(this,ActivityWebViewUtils.class);
		bundle = new Bundle();
		// The key names "titleText" and "url" must match what ActivityWebViewUtils reads.
		bundle.putString("titleText", "产品介绍");
		bundle.putString("url", productAboutUrl);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@OnClick(R.id.tv_service)
	public void serviceOnClick(View v){
		//服务条款
		intent = new Intent(this,ActivityWebViewUtils.class);
		bundle = new Bundle();
		bundle.putString("titleText", "服务条款");
		bundle.putString("url", serviceUrl);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 使用说明
	 * @param v
	 */
	@OnClick(R.id.tv_explanation)
	public void loadExplanationOnClic(View v){
		//使用说明
		intent = new Intent(this,ActivityWebViewUtils.class);
		bundle = new Bundle();
		bundle.putString("titleText", "使用说明");
		bundle.putString("url", explanationUrl);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
