/*
 * Looks up the order number and fee for a parking ticket. The ticket number and park id are set
 * first and sent with the user id. The reply is combined with them into a ModelBill for the
 * delegate.
 */
package com.renvatec;

import com.models.ModelBill;
import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolBillGetCurrentOrderInfo extends ProtocolBase {
	static final String CMD = "billGetOrderNo.do";
	/**
	 * Both stay null until their setters run; org.json drops a key whose value is null, so an
	 * unset field is absent from the body.
	 */
	private String ticket_no = null;
	private String park_id = null;


	@Override
	public String getUrl() {
		return URL + CMD;
	}

	public interface ProtocolBillGetCurrentOrderInfoDelegate {
		public void billGetCurrentOrderInfoSuccess(ModelBill m);
		public void billGetCurrentOrderInfoFailed(String error);
	}

	ProtocolBillGetCurrentOrderInfoDelegate delegate;

	public ProtocolBillGetCurrentOrderInfo setDelegage(
			ProtocolBillGetCurrentOrderInfoDelegate delegate) {
		this.delegate = delegate;
		return this;
	}


	public void setTicket_no(String ticket){
		this.ticket_no = ticket;
	}
	
	public void setPark_id(String park_id){
		this.park_id = park_id;
	}
	
	
	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();

		try {
			_joRequest.put("ticket_no", ticket_no);
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("park_id", park_id);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {

		if (null != strResponse) {
			JSONObject _joData;
			try {
				_joData = new JSONObject(strResponse);
				int status = _joData.getInt("status");
				if (status == 0) {
					ModelBill m = new ModelBill();
					// The bill id comes from the ticket number that was sent, not from the reply.
					m.setBill_id(this.ticket_no);
					m.set_order(_joData.getString("order_no"));
					m.set_ifFirst(_joData.getInt("isfirstpay"));
					m.setIn_time(_joData.getString("in_time"));
					m.setOut_time(_joData.getString("out_time"));
					m.setTotal_fee(_joData.getDouble("order_fee"));
					// park_id must hold a decimal string, e.g. "1024" becomes 1024L; it is parsed
					// only after every reply field has been read.
					m.setPark_id(Long.parseLong(this.park_id));
					delegate.billGetCurrentOrderInfoSuccess(m);
				} else {
					delegate.billGetCurrentOrderInfoFailed("未找到订单");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.billGetCurrentOrderInfoFailed("网络异常，请重试！");
			}

		} else {
			delegate.billGetCurrentOrderInfoFailed("网络异常，请重试！");
		}

		// Always returns false; the outcome goes only to the delegate.
		return false;
	}

}
