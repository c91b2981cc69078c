/*
 * Fetches one text message from the server and passes it to a delegate, sending an empty request
 * body. On status 0 the msg field goes to getAboutUsSuccess, and any other status sends msg to
 * getAboutUsFailed. A null or unparsable reply sends a fixed message to the failure callback.
 * parseProtocol always returns false.
 */
package com.renvatec;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkAboutUs extends ProtocolBase {
	static final String CMD = "AboutUs.do";
	ProtocolGetParkAboutUsDelegate delegate;

	public ProtocolGetParkAboutUs setDelegage(
			ProtocolGetParkAboutUsDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.57:8000/" + CMD;
	}

	@Override
	public String packageProtocol() {
		return "";
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse != null) {
			try {
				JSONObject _jobject = new JSONObject(strResponse);
				int status = _jobject.getInt("status");
				if (status == 0) {
					String msg = _jobject.getString("msg");
					delegate.getAboutUsSuccess(msg);
				} else {
					String msg = _jobject.getString("msg");
					delegate.getAboutUsFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getAboutUsFailed("网络异常，请重试！");
			}
		} else {
			delegate.getAboutUsFailed("网络异常，请重试！");
		}
		return false;
	}

	public static interface ProtocolGetParkAboutUsDelegate {
		void getAboutUsSuccess(String personalCenter);

		void getAboutUsFailed(String errorMessage);
	}

}
