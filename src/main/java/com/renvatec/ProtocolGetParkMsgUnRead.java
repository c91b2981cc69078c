/*
 * Queries msgunread.do with the stored user id and passes the reply's msg field to the delegate.
 * On success that field is given as the unread value, and on failure as the error text. No model
 * is built, so the caller has to interpret the string.
 */
package com.renvatec;

import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkMsgUnRead extends ProtocolBase {

	ProtocolGetParkMsgUnReadDelegate delegate;

	public ProtocolGetParkMsgUnRead setDelegate(
			ProtocolGetParkMsgUnReadDelegate deleget) {
		this.delegate=deleget;
		return this;
	}

	public interface ProtocolGetParkMsgUnReadDelegate {
		void getMsgSuccess(String getUnRead);

		void getMsgFailed(String message);
	}

	@Override
	public String getUrl() {
		// 协议接口地址
		return "http://203.0.113.1:8000/" + CMD;
	}

	static final String CMD = "msgunread.do";

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();

		try {
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {

		if (strResponse != null) {
			try {
				JSONObject _jobject = new JSONObject(strResponse);
				
			     int status = _jobject.getInt("status");
			     // msg is required in every reply; without it the call falls to the catch and its
			     // network-error failure.
			     String msg = _jobject.getString("msg");
			     if(status==0){
			    	 delegate.getMsgSuccess(msg);
			     }
			     else{
			    	 delegate.getMsgFailed(msg);
			     }
			
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getMsgFailed("网络异常，请重试!");
			}
		} else {
			delegate.getMsgFailed("网络异常，请重试!");
		}
		// Always false; only the delegate carries the outcome.
		return false;
	}

}
