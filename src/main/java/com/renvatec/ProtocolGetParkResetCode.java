/*
 * Asks the server for a verification code for a phone number. setPhone supplies the only request
 * field, and parseProtocol passes the result to the delegate registered with setDelegate.
 */
package com.renvatec;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <ul>
 * <li>描述: 获取验证码的接口</li>
 * </ul>
 */
public class ProtocolGetParkResetCode extends ProtocolBase
{

	static final String CMD = "userrequestCode.do";
	private ProtocolGetParkResetPassCodeDelegate delegate;
	String phone;

	public ProtocolGetParkResetCode setDelegate(
			ProtocolGetParkResetPassCodeDelegate delegate)
	{
		this.delegate = delegate;
		return this;
	}

	public interface ProtocolGetParkResetPassCodeDelegate
	{
		public void getSuccess(String msg);

		public void getFailed(String msg);
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getUrl()
	{
		return "http://203.0.113.1:8000/" + CMD;
	}

	public String packageProtocol()
	{
		JSONObject _joRequest = new JSONObject();
		try
		{
			_joRequest.put("phone", phone);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	public boolean parseProtocol(String strResponse)
	{
		if (strResponse != null) {
			JSONTokener _jtParses = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParses);
				int status = _joRoot.getInt("status");
				if (status == 0) {
					// On success the delegate receives the value of the code key, not msg; if code
					// is missing, the JSONException branch reports a failure instead.
					String success = _joRoot.getString("code");
					delegate.getSuccess(success);
				} else {
					String error = _joRoot.getString("msg");
					delegate.getFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getFailed("网络异常，请重试！");
			}

		} else {
			// A null response and an unparsable one both report the same fixed retry message.
			delegate.getFailed("网络异常，请重试！");
			
		}
		return false;
	}

}
