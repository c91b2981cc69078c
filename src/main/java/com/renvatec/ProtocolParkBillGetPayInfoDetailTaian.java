/*
 * Fetches bill details from a separate service with its own address and field names.
 * packageProtocol sends the account (not the uid), the ticket number as a string, a timestamp and
 * the user's token. parseProtocol accepts a reply whose RetVal passes a substring test and maps
 * the Traded_Record object onto a ModelBill with fewer fields than the other detail request fills.
 * Each parse ends in exactly one delegate callback, so setDelegage must be called first.
 */
package com.renvatec;

import com.models.ModelBill;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 泰安 获取订单详情
 */

public class ProtocolParkBillGetPayInfoDetailTaian extends ProtocolBaseTaian {

    /**
     * Unlike the other detail request, this id is a string and is sent unchanged as Ticket_No.
     */
    private String bill_id;
    private final String TAG = "ProtocolParkBillGetPayInfoDetailGTaian";

    private ProtocolParkBillGetPayInfoDetailTaian.ProtocolParkBillGetPayInfoDetailTaianDelegate delegate;
    public void setDelegage(ProtocolParkBillGetPayInfoDetailTaian.ProtocolParkBillGetPayInfoDetailTaianDelegate delegate) {
        this.delegate = delegate;
    }
    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public ProtocolParkBillGetPayInfoDetailTaian() {
    }

    public interface ProtocolParkBillGetPayInfoDetailTaianDelegate {
        public void billGetPayInfoDetailTaianSuccess(ModelBill bill);
        public void billGetPayInfoDetailTaianFailed(String errorMsg);
    }

    public String getUrl() {
        return "http://203.0.113.20:8888/taian.php/";
    }

    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            // Account and token both come from the ModelUserInfo singleton and are read again each
            // time the body is built.
            _joRequest.put("Customer_Mobile",  ModelUserInfo.getInstance().getAccount());
            _joRequest.put("Ticket_No", bill_id);
            // The timestamp is taken when the body is built, not when it is sent. It uses local
            // time on a 24-hour clock, and a new formatter is created on every call, so no
            // formatter instance is shared.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sDateFormat.format(new Date());
            _joRequest.put("Mobile_Submit_Time", time);
            _joRequest.put("Token_Key", ModelUserInfo.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return _joRequest.toString();
    }

    public boolean parseProtocol(String strResponse) {
        MyLog.d(TAG, strResponse);
        if (strResponse != null) {
            try {
                JSONObject _joData = new JSONObject(strResponse);
                MyLog.b("Network","_joData = "+_joData.toString());
                String status = _joData.getString("RetVal");
                // Both substrings must appear somewhere in RetVal. If either is absent, a failure
                // callback follows; if the RetVal key itself is missing, the JSONException leads
                // to the network-error message.
                if(status.contains("400")&&status.contains("OK")){
                    JSONObject jsonObject = _joData.getJSONObject("Traded_Record");
                    ModelBill bill = new ModelBill();
                    // The inner try isolates the park id: a missing or non-numeric Park_id is
                    // caught here and replaced by a fixed fallback id, so it never fails the whole
                    // parse.
                    try {
                        if(jsonObject.getString("Park_id")!=null){
                            bill.setPark_id(jsonObject.getLong("Park_id"));
                        }else{
                            bill.setPark_id(Long.parseLong("123456"));
                        }
                    }catch (Exception e){
                        bill.setPark_id(Long.parseLong("123456"));
                    }
                    // The four keys read from here on remain required, and any one missing ends in
                    // the network-error callback. Only the park id, ticket, entry and exit times
                    // and total fee are set on the bill.
                    bill.setBill_id(jsonObject.getString("Ticket_No"));
                    bill.setIn_time(jsonObject.getString("Entry_Parking_Time"));
                    bill.setOut_time(jsonObject.getString("Exit_Parking_Time"));
                    bill.setTotal_fee(jsonObject.getDouble("Pay_Cash_Value"));
                    delegate.billGetPayInfoDetailTaianSuccess(bill);
                }
                else {
                    delegate.billGetPayInfoDetailTaianFailed("未找到订单");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                delegate.billGetPayInfoDetailTaianFailed("网络异常，请重试！");
            }
        } else{
            delegate.billGetPayInfoDetailTaianFailed("网络异常，请重试！");
        }
        return false;
    }

}
