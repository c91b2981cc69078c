/*
 * Reports a completed parking payment and relays the reply. Callers set the ticket, times, amount
 * and delegate first. packageProtocol then builds a JSON body holding RetVal and a Traded_Record
 * object, which also carries the account and token from ModelUserInfo. parseProtocol reads RetVal
 * from the reply and calls exactly one delegate method per response.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolPaymentBackTaian extends ProtocolBaseTaian {

	public interface ProtocolPaymentBackTaianDelegate {
		public void PaymentBackTaianFailed(String reason);
		public void PaymentBackTaianSuccess();
	}
	
	/**
	 * Must be set through setDelegage before parseProtocol runs, since every path there calls it.
	 */
	private ProtocolPaymentBackTaianDelegate delegate;
	
	public void setDelegage(ProtocolPaymentBackTaianDelegate _delegate) {
		this.delegate = _delegate;
	}
	
	private final String TAG = "ProtocolPaymentBackTaian";
	
	/**
	 * This default is sent when setRetVal is never called.
	 */
	private String RetVal = "400,OK";
	public void setRetVal(String retVal) {
		RetVal = retVal;
	}
	
	private String Entry_Parking_Time = null;
	private String Exit_Parking_Time = null;
	private double Pay_Cash_Value = 0;
	public void setEntry_Parking_Time(String entry_Parking_Time) {
		Entry_Parking_Time = entry_Parking_Time;
	}
	public void setExit_Parking_Time(String exit_Parking_Time) {
		Exit_Parking_Time = exit_Parking_Time;
	}
	public void setPay_Cash_Value(double pay_Cash_Value) {
		Pay_Cash_Value = pay_Cash_Value;
	}
	
	private String bill_id;
	public void setBill_id(String _bill_id) {
		bill_id = _bill_id;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:8888/taian.php/";
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();

		JSONObject Traded_Record = new JSONObject();
		try {
			 _joRequest.put("RetVal",RetVal);
			 System.out.println("RetVal = " + RetVal);
			 
			 // org.json drops a key whose value is null, so an unset bill_id or parking time
			 // leaves that field out of the request. Pay_Cash_Value is always sent and defaults to
			 // 0.
			 Traded_Record.put("Ticket_No",bill_id);
			 System.out.println("bill_id = " + bill_id);
			 
			 Traded_Record.put("Entry_Parking_Time",Entry_Parking_Time);
			 System.out.println("Entry_Parking_Time = " + Entry_Parking_Time);
			 
			 Traded_Record.put("Exit_Parking_Time",Exit_Parking_Time);
			 System.out.println("Exit_Parking_Time = " + Exit_Parking_Time);
			 
			 Traded_Record.put("Pay_Cash_Value",Pay_Cash_Value);
			 System.out.println("Pay_Cash_Value = " + Pay_Cash_Value);
			
			 Traded_Record.put("Customer_Mobile",ModelUserInfo.getInstance().getAccount());
			 System.out.println("Customer_Mobile = " + ModelUserInfo.getInstance().getAccount());
			 
			 Traded_Record.put("Token_Key",ModelUserInfo.getInstance().getToken());
			 
			 _joRequest.put("Traded_Record",Traded_Record);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.d(TAG, strResponse);
		if (strResponse != null) {
			JSONObject _joData;
			try {
				_joData = new JSONObject(strResponse);
				MyLog.b("Network", "_joData = "+_joData.toString());
				String status = _joData.getString("RetVal");
				// Success needs both substrings, anywhere and in any order: "400,OK" and "OK 400"
				// succeed, while "404,OK" fails with the order-not-found message.
				if (status.contains("400") && status.contains("OK")) {
					delegate.PaymentBackTaianSuccess();
				} else {
					delegate.PaymentBackTaianFailed("未找到订单");
				}
			} catch (JSONException e) {
				// A reply that is not JSON or lacks RetVal lands here and is reported as a network
				// error, the same as a null reply.
				e.printStackTrace();
				delegate.PaymentBackTaianFailed("网络异常，请重试！");
			}
		} else {
			delegate.PaymentBackTaianFailed("网络异常，请重试！");
		}
		// Returns false on every path; the outcome reaches the caller only through the delegate.
		return false;
	}

}
