/*
 * Asks the server to delete saved parking spots for the current user and reports the reply's msg
 * to a delegate. setItems supplies the items string, which defaults to empty. packageProtocol
 * pairs it with the uid read from the ModelUserInfo singleton at call time. The delegate set with
 * setDelete is called on every path of parseProtocol, so it must be set first.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

//删除车位收藏
public class ProtocolGetParkCollectDelete  extends ProtocolBase{
	String CMD="park/collectdelete.do";
	 ProtocolGetParkCollectDeleteDelegate delete;

	public ProtocolGetParkCollectDelete setDelete(
			ProtocolGetParkCollectDeleteDelegate delete) {
		this.delete = delete;
		return this;
	}
	String items = "";

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	
	@Override
	public String getUrl() {
		return "http://203.0.113.57:8000/" + CMD;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joject = new JSONObject();
		try {
			_joject.put("items", items);
			// The uid is joined onto an empty string, so user_id is sent as a JSON string rather
			// than a number.
			_joject.put("user_id", "" + ModelUserInfo.getInstance().getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.b("OrderList", _joject.toString());
		return _joject.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("ProtocolOrderDelete:删除收藏接口","========="+ strResponse);
		if (strResponse != null) {
			try {
				
				JSONObject _jobject = new JSONObject(strResponse);
				int status = _jobject.getInt("status");
				// msg is read before status is checked, so a reply without msg goes to the failure
				// callback even when status is 0.
				String msg=_jobject.getString("msg");
				if (status == 0) {
					delete.getCollectDeleteSuccess(msg);
				} else {
					delete.getCollectDeleteFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delete.getCollectDeleteFailed("网络异常，请重试！");
			}
		} else {
			delete.getCollectDeleteFailed("网络异常，请重试！");
		}
		return false;
	}
	
	public static interface ProtocolGetParkCollectDeleteDelegate {
		void getCollectDeleteSuccess(String msg);
		void getCollectDeleteFailed(String errorMessage);
	}
}
