/*
 * Resets a password using an account, a verification code and a new password. The three setters
 * fill the fields that packageProtocol sends as JSON, and parseProtocol forwards the server's msg
 * to the delegate's success or failure method. Any of the three left null is dropped from the
 * request body by JSONObject.put.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <ul>
 * <li>描述: 重置密码接口</li>
 * </ul>
 */
public class ProtocolGetParkResetPassWord extends ProtocolBase
{
	static final String CMD = "userresetPassword.do";
	private ProtocolGetParkResetPassWordDelegate delegate;
	public ProtocolGetParkResetPassWord setDelegate(
			ProtocolGetParkResetPassWordDelegate delegate)
	{
		this.delegate = delegate;
		return this;
	}

	public interface ProtocolGetParkResetPassWordDelegate
	{
		public void getSuccess(String msg);

		public void getFailed(String msg);
	}

	String account;
	String code;
	String password;

	public ProtocolGetParkResetPassWord()
	{
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public void setPassword(String password)
	{
		this.password = password;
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
			_joRequest.put("account", account);
			_joRequest.put("code", code);
			_joRequest.put("password", password);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	public boolean parseProtocol(String strResponse)
	{
		// The raw response is logged before parsing, even on the null path, where string
		// concatenation prints it as null.
		MyLog.b("strResponse", "strResponse:" + strResponse+"");
		if(strResponse != null){
			JSONTokener _jtParses = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParses);
				int status = _joRoot.getInt("status");
				// Only status 0 counts as success; every other status is a failure carrying msg.
				if (status == 0) {
					String success = _joRoot.getString("msg");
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
			delegate.getFailed("网络异常，请重试！");
		}
		// Always false; callers learn the outcome only from the delegate.
		return false;
	}

}
