/*
 * Creates an order for one goods id through park/orderInfocreate.do, authenticating with the user
 * id and token read from ModelUserInfo.getInstance(). On status 0 the delegate hears of success
 * first. Then the reply's dataList supplies a new integral and token, which are written back to
 * the same model, so later requests send the refreshed token.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkOrderCreate extends ProtocolBase {

	ProtocolGetParkOrderCreateDelete delete;
	/**
	 * Unlike the message requests, CMD here is an instance field and carries a path prefix before
	 * the command.
	 */
	String CMD = "park/orderInfocreate.do";

	public ProtocolGetParkOrderCreate setDelete(ProtocolGetParkOrderCreateDelete deleget) {
		this.delete=deleget;
		return this;
	}

	public interface ProtocolGetParkOrderCreateDelete {
		void getOrderCreateSuccess(String getResult);

		void getOrderCreateFailed(String error);
	}

	@Override
	public String getUrl() {
		
		// 协议接口地址
		return "http://203.0.113.1:8000/" + CMD;
	}

	public long getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(long goods_id) {
		this.goods_id = goods_id;
	}

	long goods_id;
	@Override
	public String packageProtocol() {
		JSONObject _joject = new JSONObject();
		
		try {
			_joject.put("user_id", ModelUserInfo.getInstance().getUid());
			_joject.put("token", ModelUserInfo.getInstance().getToken());
			_joject.put("goods_id", goods_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joject.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		
		MyLog.b("委托里的方法", strResponse);
		if (strResponse != null) {
			try {
				JSONObject _jo = new JSONObject(strResponse);
			     int status = _jo.getInt("status");
			     String msg = _jo.getString("msg");
			     if(status==0){
			    	 // Success is reported before dataList is parsed, so the delegate runs before
			    	 // the model's integral and token are updated.
			    	 delete.getOrderCreateSuccess(msg);
			    	 String ModelObject = _jo.getString("dataList"); 
						JSONObject _joUser = new JSONObject(ModelObject);
						// The integral is read as an int and stored as its decimal text, so 120
						// becomes "120".
						int integral = _joUser.getInt("integral");
						String token = _joUser.getString("token");
						//只保存最后一个积分
						ModelUserInfo.getInstance().setIntegral(""+integral);
						ModelUserInfo.getInstance().setToken(token);
			     }
			     else{
			    	 delete.getOrderCreateFailed(msg);
			     }	 
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		} else {
			delete.getOrderCreateFailed("网络异常，请重试！");
		}
		
	
		// Always false; callers learn the result from the delegate.
		return false;
	}

}
