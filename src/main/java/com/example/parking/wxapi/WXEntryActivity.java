/*
 * Receives WeChat SDK callbacks. On creation it builds the API object with the app id and passes
 * the launching intent to the SDK, which reports the outcome through onResp. onResp logs the
 * result code and shows a toast for denied, cancelled or successful responses. After a success it
 * also sends a park-share request through Network, with this activity as its delegate. The
 * activity then finishes, whatever the code.
 */
package com.example.parking.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.renvatec.ProtocolGetParkShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.MyLog;
import com.tools.Network;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,ProtocolGetParkShare.ProtocolGetParkShareDelegate {
	private IWXAPI wxApi;
	private final String AppID = "YOUR_WECHAT_APP_ID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		wxApi = WXAPIFactory.createWXAPI(this, AppID, false);
		wxApi.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onReq(BaseReq req) {
		
	}
	
	@Override
	public void onResp(BaseResp resp) {
		MyLog.e("resp.errCode:" + resp.errCode + ",resp.errStr:" + resp.errStr,"1");
		switch (resp.errCode) {  
        case BaseResp.ErrCode.ERR_AUTH_DENIED:  
            //用户拒绝授权  
            Toast.makeText(this, "认证失败！", Toast.LENGTH_SHORT).show();
            break;  
        case BaseResp.ErrCode.ERR_USER_CANCEL:  
            //用户取消  
            Toast.makeText(this, "分享取消！", Toast.LENGTH_SHORT).show();
            break;  
        case BaseResp.ErrCode.ERR_OK:  
            Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
            searchShare();
            //用户同意  
            break;  
        }
		// Runs after every response, including codes the switch does not list, so the activity
		// closes each time.
		this.finish();
	}
	
	private void searchShare() {
		ProtocolGetParkShare _protocol = new ProtocolGetParkShare().setDelegage(this);
		new Network().send(_protocol, 1, true, false);
	}

	/**
	 * Both delegate callbacks are empty, so the result of the share request is not acted on.
	 */
	@Override
	public void getSuccess(String successMessage) {
		
	}

	@Override
	public void getFailed(String errorMessage) {
		
	}

}
