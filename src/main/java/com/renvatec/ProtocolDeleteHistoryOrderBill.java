/*
 * Deletes one history order for the current user. The bill id given to setData is sent in the
 * request and handed back to the delegate on success, so the caller knows which entry was removed.
 */
package com.renvatec;

import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolDeleteHistoryOrderBill extends ProtocolBase {
	static final String CMD = "deleteHistoryOrderBill.do";

	@Override
	public String getUrl() {
		return URL + CMD;
	}

	public interface ProtocolDeleteHistoryOrderBillDetailDelegate {
		public void deleteHistoryOrderBillSuccess(String billid);
		public void deleteHistoryOrderBillFailed(String error);
	}

	ProtocolDeleteHistoryOrderBillDetailDelegate delegate;

	public ProtocolDeleteHistoryOrderBill setDelegage(ProtocolDeleteHistoryOrderBillDetailDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	
	/**
	 * Stays null until setData runs; in that case the request carries no bill_id key.
	 */
	String bill_id;
	public void setData(String bill_id){
		this.bill_id=bill_id;
		
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("bill_id", bill_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {

		if (null != strResponse) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try{
				JSONObject _joResult=new JSONObject(_jtParser);
				int status = _joResult.getInt("status");

				if(status==0){

					// The echoed id is the locally stored one, not a value read from the reply.
					delegate.deleteHistoryOrderBillSuccess(bill_id);

				}else{
					// A nonzero status without a msg key ends in the network-error message.
					String error = _joResult.getString("msg");
					delegate.deleteHistoryOrderBillFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.deleteHistoryOrderBillFailed("网络异常，请重试！");
			}
		} else {
			delegate.deleteHistoryOrderBillFailed("网络异常，请重试！");
		}
		return false;
	}
}
