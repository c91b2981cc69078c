/*
 * Hosts a web page inside a WebView, building its address from the coordinates in Tools.lon and
 * Tools.lat, with JavaScript, DOM storage, databases and geolocation enabled. Location requests
 * from the page's own scheme and host are granted at once; any other origin is asked through a
 * dialog. All links open in the same view, and onDestroy tears the view down.
 */
package com.example.parking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.calnevan.Location.Tools;
import com.tools.MyLog;

/**爱代驾
 */
public class ActivityTrunkDetail extends Activity implements View.OnClickListener{
	private ImageView mImgBack;
	private WebView mWbview;
	public String mURL = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trunk_detail);
		
		mImgBack = (ImageView) findViewById(R.id.img_trunkdetail_back);
		// The longitude and latitude are read once, at creation; later changes to Tools.lon and
		// Tools.lat do not reach the loaded page.
		mURL = "http://h.aidaijia.com/redirect?s=YOUR_PARTNER_KEY&lon="+Tools.lon+"&lat="+Tools.lat+"&coordtype=bd9011";
		MyLog.e("URL", "URL:"+mURL);
		mImgBack.setOnClickListener(this);
		mWbview=(WebView) findViewById(R.id.webView1);
        WebSettings webSettings = mWbview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // One private app directory named "database" serves as both the web database path and the
        // geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);  
  	  
        mWbview.setWebChromeClient(new WebChromeClient() {  
      	    @Override  
              public void onGeolocationPermissionsShowPrompt(final String origin,  
                      final GeolocationPermissions.Callback callback) {  
      	    	// The last argument to invoke is false, so a grant is not retained beyond the page
      	    	// currently shown.
      	    	if (isPageOrigin(origin)) {
      	    		callback.invoke(origin, true, false); 
      	    		return;
      	    	}
      	    	// The dialog is not cancelable, so the callback is always answered through one of
      	    	// the two buttons.
      	    	new AlertDialog.Builder(ActivityTrunkDetail.this)
      	    		.setMessage(origin + " 请求获取您的位置")
      	    		.setPositiveButton("允许", new DialogInterface.OnClickListener() {
      	    			@Override
      	    			public void onClick(DialogInterface dialog, int which) {
      	    				callback.invoke(origin, true, false);
      	    			}
      	    		})
      	    		.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
      	    			@Override
      	    			public void onClick(DialogInterface dialog, int which) {
      	    				callback.invoke(origin, false, false);
      	    			}
      	    		})
      	    		.setCancelable(false)
      	    		.show();
              }  
      	    @Override
      	    public void onExceededDatabaseQuota(String url,
       	         String databaseIdentifier, long currentQuota,
       	         long estimatedSize, long totalUsedQuota,
       	         WebStorage.QuotaUpdater quotaUpdater) {
       	        // Grants twice the estimated size whenever a quota is exceeded; for example, an
       	        // estimate of 5 MB raises the quota to 10 MB.
       	        quotaUpdater.updateQuota(estimatedSize * 2);
       	    }
            }); 
              
        mWbview.setWebViewClient(new WebViewClient(){
           	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		view.loadUrl(url);
				return true;
        		
        	}
        });
        mWbview.loadUrl(mURL);
	}
	private boolean isPageOrigin(String origin) {
		// A null origin never matches; otherwise the origin's scheme and host must equal those of
		// mURL, ignoring case.
		if (origin == null) {
			return false;
		}
		Uri page = Uri.parse(mURL);
		Uri other = Uri.parse(origin);
		return page.getHost() != null && page.getScheme() != null
				&& page.getHost().equalsIgnoreCase(other.getHost())
				&& page.getScheme().equalsIgnoreCase(other.getScheme());
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views and history are cleared before destroy(), so the WebView itself is released
        // last.
        mWbview.removeAllViews();
        mWbview.clearHistory();
        mWbview.destroy();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_trunkdetail_back:
			finish();
			break;
		}
	}
}
