/*
 * Asks msgdelete.do to delete the messages named in items, and passes the server's msg text to the
 * delegate on either outcome. items is sent as one string, in whatever form the caller built it,
 * and no user id or token is added.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkMessageDelete extends ProtocolBase {

	private ProtocolGetParkMessageDeleteDelegate delegate;

	public ProtocolGetParkMessageDelete setdelegate(
			ProtocolGetParkMessageDeleteDelegate deleget) {
		this.delegate = deleget;
		return this;
	}

	public interface ProtocolGetParkMessageDeleteDelegate {
		void getParkMessageDellSuccess(String modelMsg);

		void getParkMessageDellFailed(String message);
	}

	@Override
	public String getUrl() {
		// 协议接口地址
		return "http://203.0.113.1:8000/" + CMD;
	}

	static final String CMD = "msgdelete.do";

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	String items;

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();

		try {
			// A null items leaves the body as an empty object, since put with a null value removes
			// the key.
			_joRequest.put("items", items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("ProtocolGetParkMessageDetail委托里面的返回数据", "strResponse:"
				+ strResponse);
		if (strResponse != null) {

			try {
				JSONObject _jo = new JSONObject(strResponse);
				int status = _jo.getInt("status");
				// msg is read before status is checked, so a reply that lacks msg fails even when
				// status is 0.
				String msg = _jo.getString("msg");
				if (status == 0) {
					delegate.getParkMessageDellSuccess(msg);
				} else {
					delegate.getParkMessageDellFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkMessageDellFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkMessageDellFailed("网络异常，请重试！");
		}
		// Always false; success or failure is known only from the delegate call.
		return false;
	}

}
