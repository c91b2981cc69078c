/*
 * Requests one page of messages for the logged-in user from msglist.do and converts the reply into
 * ModelMessage objects. The caller sets the delegate and the page start and size. packageProtocol
 * then sends them along with the user id read from ModelUserInfo.getInstance(), so login must
 * already have stored an id. parseProtocol builds a fresh list on every call and reports it
 * through the delegate.
 */
package com.renvatec;

import com.models.ModelMessage;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkMeaageList extends ProtocolBase {

	private ProtocolGetParkMessageListDelegate delegate;

	public ProtocolGetParkMeaageList setDelegate(ProtocolGetParkMessageListDelegate deleget) {
		this.delegate=deleget;
		return this;
	}

	public interface ProtocolGetParkMessageListDelegate {
		void getParkMessageListSuccess(ArrayList<ModelMessage> array);

		void getParkMessageListFailed(String error);
	}

	@Override
	public String getUrl() {
		// 协议接口地址
		return "http://203.0.113.1:8000/" + CMD;
	}

	static final String CMD = "msglist.do";
	/**
	 * pageStart and pageSize default to 0 when their setters are not called, and are sent
	 * unchanged.
	 */
	int pageStart;
	
	
	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	int pageSize;

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();

		try {
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("pageStart", pageStart);
			_joRequest.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("strResponse", "strResponse:" + strResponse);
		if (strResponse != null) {
			JSONTokener _jtParses = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParses);
				int status = _joRoot.getInt("status");
				JSONArray _jaParses;
				if (status == 0) {
					ArrayList<ModelMessage> _arraylist = new ArrayList<ModelMessage>();
					// Here dataList must be a real JSON array; getJSONArray throws otherwise,
					// which ends in the network-error failure.
					_jaParses = _joRoot.getJSONArray("dataList");

					// Entries keep the server's order; a missing field in any one entry aborts the
					// whole page.
					for (int i = 0; i < _jaParses.length(); i++) {
						JSONObject _joParse = _jaParses.getJSONObject(i);
						ModelMessage _msg = new ModelMessage();
						_msg.setMsgId(_joParse.getLong("msg_id"));
						_msg.setTitle(_joParse.getString("title"));
						_msg.setIsread(_joParse.getString("isread"));
						_msg.setContent(_joParse.getString("content"));
						_msg.setCreate_time(_joParse.getString("create_time"));
						_arraylist.add(_msg);
					}
					if (_jaParses.length() == 0) {
						delegate.getParkMessageListFailed("没有消息了");
					}
					delegate.getParkMessageListSuccess(_arraylist);
				} else {
					String error = _joRoot.getString("msg");
					delegate.getParkMessageListFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkMessageListFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkMessageListFailed("网络异常，请重试！");
		}
		// Always false; results go only through the delegate.
		return false;
	}

}
