/*
 * Fetches the current user's points. packageProtocol sends the user id as a string, and
 * parseProtocol gives the delegate the msg field on success and on failure alike.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <ul>
 * <li>描述: 查询积分 接口</li>
 * </ul>
 */
public class ProtocolGetParkShowHowIntegral extends ProtocolBase
{

	public ProtocolGetParkShowHowIntegral()
	{
	}

	ProtocolGetParkShowHowIntegralDelegate delegate;
	static final String CMD = "usernewIntegral.do";

	public ProtocolGetParkShowHowIntegral setDelegate(
			ProtocolGetParkShowHowIntegralDelegate delegate)
	{
		this.delegate = delegate;
		return this;
	}

	public interface ProtocolGetParkShowHowIntegralDelegate
	{
		public void getParkShowIntegralSuccess(String msg);

		public void getParkShowIntegralFail(String msg);

	}

	public String getUrl()
	{
		return "http://203.0.113.1:8000/"+CMD;
	}

	public String packageProtocol()
	{
		JSONObject _joRequest = new JSONObject();
		try
		{
			// Concatenating an empty string makes the uid a JSON string, as in the delete request
			// and unlike the numeric uid sent by the other requests.
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid()+"");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	public boolean parseProtocol(String strResponse)
	{
		MyLog.b("显示积分", "strResponse:" + strResponse+"");
		if (strResponse != null)
		{

			JSONTokener _jtParser = new JSONTokener(strResponse);
			try
			{
				JSONObject _joRoot = new JSONObject(_jtParser);
				// status is read as text and turned into an Integer, and the comparison with 0
				// unboxes it.
				Integer status = Integer.valueOf(_joRoot.getString("status"));
				if (status == 0)
				{
					String integer = _joRoot.getString("msg");
					delegate.getParkShowIntegralSuccess(integer);
				} else
				{
					String error = _joRoot.getString("msg");
					delegate.getParkShowIntegralFail(error);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				delegate.getParkShowIntegralFail("网络异常，请重试！");
			}
		} else
		{

			// A null response reports the same fixed retry message as an unparsable one.
			delegate.getParkShowIntegralFail("网络异常，请重试！");
		}
		// Always false; the result is delivered only through the delegate.
		return false;
	}
}
