/*
 * Sends an account and password as a JSON body to the userlogin.do command and turns the reply
 * into user data. The caller sets the delegate, account and password, then packageProtocol builds
 * the request and parseProtocol reads the response. The delegate must be set first, because every
 * path through parseProtocol calls it. On status 0 the user fields and cars are written through
 * ModelUserInfo.getInstance(), where later requests read the user id and token, and that model is
 * handed to getLoginSuccess.
 */
package com.renvatec;

import com.landetia.model.Model_carInfo;
import com.models.ModelUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkLogin extends ProtocolBase {
	/**
	 * Gets one success or failure call from each parseProtocol run; if it is left null,
	 * parseProtocol throws instead.
	 */
	ProtocolGetParkLoginDelegate delegate;

	/**
	 * Returns this so the call can be chained with the other setters before sending.
	 */
	public ProtocolGetParkLogin setDelegage(ProtocolGetParkLoginDelegate deleget) {
		this.delegate = deleget;
		return this;
	}

	public interface ProtocolGetParkLoginDelegate {
		void getLoginSuccess(ModelUserInfo modelUserInfo);

		void getLoginFailed(String message);
	}

	@Override
	public String getUrl() {
		// 协议接口地址
		return "http://203.0.113.1:8000/" + CMD;
	}
	
	String account;
	String password;
	static final String CMD = "userlogin.do";
	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();

		try {
			// A null account or password leaves that key out of the body, since JSONObject.put
			// with a null value removes the key.
			_joRequest.put("account", account);
			_joRequest.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joUserInfo = new JSONObject(_jtParser);
				// getInt and getString throw JSONException when a key is missing, so a reply
				// without status or msg ends in the catch and the network-error failure.
				int status = _joUserInfo.getInt("status");
				if(status==0)
				{
					// dataList is read as text and then parsed a second time into an object.
					String UserString = _joUserInfo.getString("dataList"); 
					JSONObject _joUser = new JSONObject(UserString);
					
					
					ModelUserInfo.getInstance().setUid(_joUser.getLong("user_id"));
					ModelUserInfo.getInstance().setUsername(_joUser.getString("user_name"));
					ModelUserInfo.getInstance().setMoney(_joUser.getInt("money"));
					ModelUserInfo.getInstance().setCard(_joUser.getString("card"));
					ModelUserInfo.getInstance().setToken(_joUser.getString("token"));
					ModelUserInfo.getInstance().setIntegral(_joUser.getString("integral"));
					ModelUserInfo.getInstance().setHead_image(_joUser.getString("head_image"));
					ModelUserInfo.getInstance().setSex(_joUser.getString("sex"));
					ModelUserInfo.getInstance().setAge(_joUser.getInt("age"));
					ModelUserInfo.getInstance().setCustomer_type(_joUser.getString("customer_type"));
					// The account and password come from this request's own fields, not from the
					// reply.
					ModelUserInfo.getInstance().setAccount(account);
					ModelUserInfo.getInstance().setPassword(password);
					// car_list is likewise read as text and parsed into an array; each entry
					// becomes a Model_carInfo appended to the model's car_list.
					JSONArray jsonArray = new JSONArray(_joUser.getString("car_list"));
					if(jsonArray != null && jsonArray.length() != 0){
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jo = jsonArray.getJSONObject(i);
							Model_carInfo carInfo = new Model_carInfo();
							carInfo.setCarId(jo.getInt("car_id"));
							carInfo.setPlate_number(jo.getString("car_no"));
							ModelUserInfo.getInstance().car_list.add(carInfo);
							//只保存最后一个值
							if(i == jsonArray.length()-1){
								ModelUserInfo.getInstance().setCard(jo.getString("car_no"));
							}
						}
					}
					delegate.getLoginSuccess(ModelUserInfo.getInstance());
				}else{
					String error = _joUserInfo.getString("msg");
					delegate.getLoginFailed(error);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getLoginFailed("网络异常，请重试！");
			}
		} else {
			delegate.getLoginFailed("网络异常，请重试！");
		}
		// Always false; the outcome reaches the caller only through the delegate.
		return false;
	}

}
