/*
 * Sends the current user's id to the share command and relays the server's msg to the delegate set
 * through setDelegage.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * <li>描述: 分享接口</li>
 * </ul>
 */
public class ProtocolGetParkShare extends ProtocolBase
{
	static final String CMD = "Aboutshare.do";
	ProtocolGetParkShareDelegate delegate;

	public ProtocolGetParkShare setDelegage(ProtocolGetParkShareDelegate delegate)
	{
		this.delegate = delegate;
		return this;
	}

	public interface ProtocolGetParkShareDelegate
	{
		public void getSuccess(String msg);

		public void getFailed(String msg);
	}

	public ProtocolGetParkShare()
	{
	}

	String account;
	String password;

	public String getUrl()
	{
		return "http://203.0.113.1:8000/"+CMD;
	}

	public String packageProtocol()
	{
		JSONObject _joRequest = new JSONObject();
		try
		{
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	public boolean parseProtocol(String strResponse)
	{
		MyLog.b("委托里面的返回数据", "strResponse:" + strResponse+"");
		// A null response is a failure with the same fixed retry message.
		if (strResponse != null)
		{
			JSONObject _jo;
			try
			{
				_jo = new JSONObject(strResponse);

				int status = _jo.getInt("status");
				// Status 0 goes to getSuccess and every other status to getFailed, both carrying
				// msg; a reply without status or msg ends in the fixed retry message.
				if (status == 0)
				{
					delegate.getSuccess(_jo.getString("msg"));
				} else {
					delegate.getFailed(_jo.getString("msg"));
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				delegate.getFailed("网络异常，请重试！");
			}
		} else
		{
			delegate.getFailed("网络异常，请重试！");
			
		}

		// Always false; the delegate carries the outcome.
		return false;
	}

}
