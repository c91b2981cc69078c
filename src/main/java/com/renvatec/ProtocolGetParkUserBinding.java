/*
 * Registers the device's push channel for the current user. setUserId and setChannelId fill the
 * two ids that packageProtocol sends along with the user id from ModelUserInfo and a fixed
 * equipment value. parseProtocol reports the server's reply through the delegate set with
 * setDelete.
 */
package com.renvatec;

import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * <li>描述: 绑定推送消息接口</li>
 * </ul>
 */
public class ProtocolGetParkUserBinding extends ProtocolBase
{

	static final String CMD = "park/userBinding.do";
	long user_id;
	String userId;
	String channelId;
	String equipment;

	public long getUser_id()
	{
		return user_id;
	}

	public void setUser_id(long user_id)
	{
		this.user_id = user_id;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getChannelId()
	{
		return channelId;
	}

	public void setChannelId(String channelId)
	{
		this.channelId = channelId;
	}

	public String getUrl()
	{
		return "http://203.0.113.1:8000/" + CMD;
	}

	private ProtocolGetParkUserBindingDelete delete;

	public ProtocolGetParkUserBinding setDelete(
			ProtocolGetParkUserBindingDelete delete)
	{
		this.delete = delete;
		return this;
	}

	public interface ProtocolGetParkUserBindingDelete
	{
		public void getSuccess(String msg);

		public void getFailed(String msg);

	}

	public String packageProtocol()
	{
		JSONObject _joRequest = new JSONObject();
		try
		{
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("userId", userId);
			_joRequest.put("channelId", channelId);
			_joRequest.put("equipment", "1");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	public boolean parseProtocol(String strResponse)
	{
		if (strResponse != null){

			JSONObject _jobject;
			try
			{
				_jobject = new JSONObject(strResponse);
				int status = _jobject.getInt("status");
				// Statuses 0, 1 and 2 all go to getSuccess with the server's msg; any other status
				// calls neither callback, so the caller hears nothing back.
				if(status == 0){
					String msg = _jobject.getString("msg");
					delete.getSuccess(msg);
				} else if(status == 1){
					String msg = _jobject.getString("msg");
					delete.getSuccess(msg);
				} else if(status == 2){
					String msg = _jobject.getString("msg");
					delete.getSuccess(msg);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				// getFailed is reached only by a null response or by a reply that is unparsable or
				// lacks status or msg, always with the fixed retry message.
				delete.getFailed("网络异常，请重试！");
			}
		} else
		{
			delete.getFailed("网络异常，请重试！");
		}
		
		// Always false, whatever the outcome.
		return false;
	}

}
