/*
 * Registers a new account through userregister.do, sending account, password, user name and plate
 * number as one JSON body. The reply is reduced to its msg text: status 0 passes it to
 * getParkRegisterSuccess, and any other status passes it to getParkRegisterFail. Nothing is
 * written to ModelUserInfo here; among these requests only login fills the user id and token that
 * the others read.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkRegister extends ProtocolBase {
	ProtocolGetParkRegisterDelegate delegate;

	public ProtocolGetParkRegister setDelegate(ProtocolGetParkRegisterDelegate deleget) {
		this.delegate=deleget;
		return this;
	}
	public interface ProtocolGetParkRegisterDelegate {
		void getParkRegisterSuccess(String modelUserInfo);

		void getParkRegisterFail(String message);
	}
	@Override
	public String getUrl() {
		// 协议接口地址
		return "http://203.0.113.1:8000/"+CMD;
	}
	
	String account;
	String user_name;
	String password;
	/**
	 * Sent under the key plateNumber, while login replies name plates car_no.
	 */
	String plateNumber;
	static final String CMD = "userregister.do";
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();

		try {
			// Any field left null is dropped from the body, since put with a null value removes
			// the key.
			_joRequest.put("account", account);
			_joRequest.put("password", password);
			_joRequest.put("user_name", user_name);
			_joRequest.put("plateNumber", plateNumber);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
// Logs the raw reply before parsing, so replies that later fail are logged too.
MyLog.e("返回结果：", ""+strResponse);
			try {
				JSONObject _joCollect = new JSONObject(_jtParser);
				
			     int status = _joCollect.getInt("status");
			     
			     if(status==0){
			    	  
						String message = _joCollect.getString("msg");
						delegate.getParkRegisterSuccess(message);
						
	
			     }
			     else if(status==1){
			    	 String message = _joCollect.getString("msg");
			    	 delegate.getParkRegisterFail(message);
			     }
			     else{
			    	 String message = _joCollect.getString("msg");
			    	 delegate.getParkRegisterFail(message);
			     }	 
	
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkRegisterFail("网络异常，请重试！");
			}
		} else {
			delegate.getParkRegisterFail("网络异常，请重试！");
		}
		// Always false; the delegate is the only way the outcome is reported.
		return false;
	}

}
