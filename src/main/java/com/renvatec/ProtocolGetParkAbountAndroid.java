/*
 * Parses a version record from a server reply and hands it to a delegate. The request body sent
 * for it is always empty. The caller sets the delegate with setDelegage before parseProtocol runs,
 * because every path of parseProtocol calls it. parseProtocol always returns false and reports
 * only through getAbountAndroidSuccess or getAbountAndroidFailed.
 */
package com.renvatec;

import com.landetia.model.ModelVersion;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkAbountAndroid extends ProtocolBase{
	static final String CMD="Aboutandriod.do";
	String account;
	String password;
	ProtocolGetParkAbountAndroidDelegate delegate;
	/**
	 * Returns this so the setter can be chained right after construction.
	 */
	public ProtocolGetParkAbountAndroid setDelegage(
			ProtocolGetParkAbountAndroidDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.57:8000/"+CMD;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest=new JSONObject();
		return "";
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse!=null) {
			
			JSONTokener _jtParser=new JSONTokener(strResponse);
			try{
			JSONObject _joVerson=new JSONObject(_jtParser);
			int status=_joVerson.getInt("status");
			if(status==0){
				// dataList is read as text and then parsed a second time into its own object. A
				// missing id, token_url, equipment or version_id throws JSONException, which ends
				// in the failure callback.
				String VersionString=_joVerson.getString("dataList");
				JSONObject _joVersion2=new JSONObject(VersionString);
				
				
				
				ModelVersion _version=new ModelVersion();
				
				_version.setId(_joVersion2.getLong("id"));
				_version.setToken_url(_joVersion2.getString("token_url"));
				_version.setEquipment(_joVersion2.getString("equipment"));
				_version.setVersion_id(_joVersion2.getString("version_id"));
				
				delegate.getAbountAndroidSuccess(_version);
				
			}else{
				String msg=_joVerson.getString("msg");
				delegate.getAbountAndroidFailed(msg);
			}
			}catch(JSONException e){
				e.printStackTrace();
				delegate.getAbountAndroidFailed("网络异常，请重试！");
			}
		}else {
			delegate.getAbountAndroidFailed("网络异常，请重试！");
		}
		return false;
	}

	public static interface ProtocolGetParkAbountAndroidDelegate{
		void getAbountAndroidSuccess(ModelVersion version);
		void getAbountAndroidFailed(String errorMessage);
	}
}
