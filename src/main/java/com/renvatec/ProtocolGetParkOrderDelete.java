/*
 * Deletes orders through park/orderInfodelete.do, sending only the items string, and forwards the
 * server's msg to the delegate for success or failure. items starts as an empty string, so if it
 * is never set it is still sent as an empty value rather than left out.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkOrderDelete extends ProtocolBase {

	ProtocolGetParkOrderDeleteDelegate delete;
	/**
	 * Instance field with the same path prefix as the other order requests.
	 */
	String CMD ="park/orderInfodelete.do";
	public ProtocolGetParkOrderDelete setDelete( ProtocolGetParkOrderDeleteDelegate deleget) {
		this.delete=deleget;
		return this;
	}

	public interface ProtocolGetParkOrderDeleteDelegate {
		void getOrderDeleteSuccess(String getInfoList);

		void getOrderDeleteFailed(String error);
	}


	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	String items="";
	@Override
	public String getUrl() {
		
		// 协议接口地址
		return "http://203.0.113.1:8000/" + CMD;
	}

	

	@Override
	public String packageProtocol() {
		JSONObject _joject = new JSONObject();
		
		try {
			_joject.put("items", items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Logs the exact body just before it is returned for sending.
		MyLog.b("OrderList", _joject.toString());
		return _joject.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		
		MyLog.b("ProtocolOrderDelete:删除订单接口", strResponse);
		if (strResponse != null) {
			try {
				JSONObject _jobject = new JSONObject(strResponse);
				
			     int status = _jobject.getInt("status");
			     String msg = _jobject.getString("msg");
			     if(status==0){
			    	 delete.getOrderDeleteSuccess(msg);
			     }
			     else{
			    	 delete.getOrderDeleteFailed(msg);
			     }
			
			} catch (JSONException e) {
				e.printStackTrace();
				delete.getOrderDeleteFailed("网络异常，请重试！");
			}
		} else {
			delete.getOrderDeleteFailed("网络异常，请重试！");
		}
		
	
		// Always false; the delegate is the only channel for the result.
		return false;
	}

}
