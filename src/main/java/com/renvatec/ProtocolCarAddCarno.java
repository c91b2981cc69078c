/*
 * Adds a car plate for the logged-in user: setData supplies the plate and type, packageProtocol
 * sends them with the user id, and parseProtocol reports success or the server's message to the
 * delegate.
 */
package com.renvatec;

import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolCarAddCarno extends ProtocolBase{

	static final String CMD = "carAddCarno.do";
	@Override
	public String getUrl() {
		return URL + CMD;
	}
	
	public interface ProtocolCarAddCarnoDelegate {
		public void carAddCarnoSuccess();
		public void carAddCarnoFailed(String error);
	}
	
	ProtocolCarAddCarnoDelegate delegate;
	
	public ProtocolCarAddCarno setDelegage(ProtocolCarAddCarnoDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	
	/**
	 * Both are null until setData runs, and org.json leaves a null value out of the request body.
	 */
	String car_no,type;
	public void setData(String car_no,String type){
		this.car_no=car_no;
				
		this.type=type ;
		
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("car_no", this.car_no);
			_joRequest.put("type", this.type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (null != strResponse) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParser);
				// A nonzero status forwards msg; a missing status, msg or car_id all end in the
				// fixed network-error message.
				int status=_joRoot.getInt("status");
				if(status==0){
					// the response must carry a car_id, otherwise it is treated as malformed
					_joRoot.getString("car_id");
					delegate.carAddCarnoSuccess();
				}else{
					String error = _joRoot.getString("msg");
					delegate.carAddCarnoFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.carAddCarnoFailed("网络异常，请重试！");
			}
		}else{
			delegate.carAddCarnoFailed("网络异常，请重试！");
		}
		return false;
	}
}
