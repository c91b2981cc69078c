/*
 * Fetches one message by id from msgdetail.do and maps its fields into a ModelMessage that is
 * handed to the delegate. Set the delegate and msg_id first; packageProtocol then sends only the
 * id. The reply's dataList must be a single JSON object, not the array the list request expects.
 */
package com.renvatec;

import com.models.ModelMessage;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkMessageDetail extends ProtocolBase {

	private ProtocolGetParkMessageDetailDelegate delegate;

	public ProtocolGetParkMessageDetail setdelegate(
			ProtocolGetParkMessageDetailDelegate deleget) {
		this.delegate = deleget;
		return this;
	}

	public interface ProtocolGetParkMessageDetailDelegate {
		void getParkMessageDetailSuccess(ModelMessage modelMessage);

		void getParkMessageDetailFailed(String message);
	}

	@Override
	public String getUrl() {
		// 协议接口地址
		return "http://203.0.113.1:8000/" + CMD;
	}

	static final String CMD = "msgdetail.do";

	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}

	/**
	 * Defaults to 0 if setMsg_id is never called, and 0 is then sent as the id.
	 */
	long msg_id;

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();

		try {
			_joRequest.put("msg_id", msg_id);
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
			JSONTokener _jtParses = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParses);
				int status = _joRoot.getInt("status");
				// Despite its name, this holds the single dataList object, not an array.
				JSONObject _jaParses;
				if (status == 0) {
					_jaParses = _joRoot.getJSONObject("dataList");

					ModelMessage _msg = new ModelMessage();
					// The same keys are read as for one entry of the message list, so both
					// requests fill ModelMessage the same way.
					_msg.setMsgId(_jaParses.getLong("msg_id"));
					_msg.setTitle(_jaParses.getString("title"));
					_msg.setIsread(_jaParses.getString("isread"));
					_msg.setContent(_jaParses.getString("content"));
					_msg.setCreate_time(_jaParses.getString("create_time"));

					delegate.getParkMessageDetailSuccess(_msg);
				} else {
					// On a non-zero status the server's msg becomes the failure text; if msg is
					// missing, control falls to the catch instead.
					String error = _joRoot.getString("msg");
					delegate.getParkMessageDetailFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkMessageDetailFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkMessageDetailFailed("网络异常，请重试！");
		}
		// Always false; the result is delivered only through the delegate.
		return false;
	}

}
