// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat is another program, not here. A share request is
// taken and kept in SENT; WeChat's answer comes back to the app's entry activity as an Intent with the extras
// wx_errCode and wx_errStr, which handleIntent hands to onResp.
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	/** The requests sent to WeChat, oldest first. */
	public static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// Both the app id and checkSignature are ignored: registerApp always succeeds, while the
		// SDK checks that WeChat is installed and signed and can fail.
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				SENT.add(req);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("wx_errCode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("wx_errCode", 0);
				resp.errStr = intent.getStringExtra("wx_errStr");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
