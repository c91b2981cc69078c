/*
 * Shows a web page in a JavaScript-enabled WebView. It loads the static http address when other
 * code has set it, and a fixed default otherwise.
 */
package com.example.parking;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 版本更新页面
 *
 */
public class ActivityVersionUpdata extends Activity {
	@ViewInject(R.id.wv)
	private WebView mWebView;
	public static String http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_updata);

		initView();
		initWebView();
	}

	private void initView() {
		// Fills mWebView from its @ViewInject id; this must come after setContentView and before
		// initWebView uses the view.
		ViewUtils.inject(this);
	}

	private void initWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		mWebView.setWebViewClient(new WebViewClient());
		// A null or empty address is replaced by the default, and the default is written back into
		// the static field.
		if (http == null || "".equals(http)) {
			http = "http://fir.im/q9da";
		}
		mWebView.loadUrl(http + "");
	}
}
