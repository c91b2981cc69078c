/*
 * Builds and reads the report-deletion request: the items string and the current user id from
 * ModelUserInfo form the JSON body, and parseProtocol turns the reply into exactly one delegate
 * callback. The delegate must be set with setDelete before a reply is parsed, since every branch
 * calls it.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * <li>描述: 删除上报接口</li>
 * </ul>
 */
public class ProtocolGetParkReportDelete extends ProtocolBase
{
	String CMD = "park/reportdelete.do";
	 ProtocolGetParkReportDeleteDelegate delete;
	public ProtocolGetParkReportDelete setDelete(
			ProtocolGetParkReportDeleteDelegate delete)
	{
		this.delete = delete;
		return this;
	}

	public interface ProtocolGetParkReportDeleteDelegate
	{
		public void getReprotDeleteSuccess(String msg);

		public void getReprotDeleteFailed(String msg);
	}
	/**
	 * Sent as-is under the items key, and stays an empty string when setItems is never called.
	 */
	String items = "";
	public ProtocolGetParkReportDelete()
	{
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public String getUrl()
	{
		return "http://203.0.113.1:8000/"+CMD;
	}

	public String packageProtocol()
	{
		JSONObject _joject = new JSONObject();
		try
		{
			_joject.put("items", items);
			// Appending an empty string sends the uid as a JSON string rather than a number.
			_joject.put("user_id", ModelUserInfo.getInstance().getUid()+"");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		MyLog.b("OrderList", _joject.toString());
		return _joject.toString();
	}

	public boolean parseProtocol(String strResponse)
	{
		MyLog.b("ProtocolReprotDelete:删除上报接口", "========="+strResponse);
		
		if(strResponse != null){
			
			JSONObject _joRoot;
			try {
				_joRoot = new JSONObject(strResponse);
				int status = _joRoot.getInt("status");
				String msg = _joRoot.getString("msg");
				// Status 0 is success; any other status passes the server's msg to the failure
				// callback.
				if (status ==0) {
					delete.getReprotDeleteSuccess(msg);
				} else {
					delete.getReprotDeleteFailed(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delete.getReprotDeleteFailed("网络异常，请重试！");
			}
		} else {
			delete.getReprotDeleteFailed("网络异常，请重试！");
		}
		
		// Returns false on every path; the outcome reaches the caller only through the delegate.
		return false;
	}
}
