/*
 * Fetches the payment details of one parking bill from the server and hands them to a delegate as
 * a ModelBill. A caller sets the bill id and the delegate first. packageProtocol then builds the
 * JSON body from the logged-in user's uid and that id, getUrl gives the endpoint, and
 * parseProtocol turns the reply into the bill. Every path through parseProtocol, including a null
 * response, ends in exactly one delegate callback, so the delegate must be set before a response
 * is parsed.
 */
package com.renvatec;

import com.models.ModelBill;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单详情
 */

public class ProtocolParkBillGetPayInfoDetail extends ProtocolBase {

    /**
     * Command path that getUrl appends to the shared server base.
     */
    static final String CMD = "billGetPayInfoDetail.do";

    /**
     * Sent as a JSON number; it stays 0 if setBill_id is never called.
     */
    private long bill_id;
    private final String TAG = "ProtocolParkBillGetPayInfoDetail";

    private ProtocolParkBillGetPayInfoDetail.ProtocolParkBillGetPayInfoDetailDelegate delegate;
    public void setDelegage(ProtocolParkBillGetPayInfoDetail.ProtocolParkBillGetPayInfoDetailDelegate delegate) {
        this.delegate = delegate;
    }
    public void setBill_id(long bill_id) {
        this.bill_id = bill_id;
    }

    public ProtocolParkBillGetPayInfoDetail() {
    }

    public interface ProtocolParkBillGetPayInfoDetailDelegate {
        public void billGetPayInfoDetailSuccess(ModelBill bill);
        public void billGetPayInfoDetailFailed(String errorMsg);
    }

    public String getUrl() {
        return "http://203.0.113.10:8000/" + ProtocolParkBillGetPayInfoDetail.CMD;
    }

    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            // The uid is read from the ModelUserInfo singleton each time the body is built, so the
            // user must be known before this runs.
            _joRequest.put("user_id",  ModelUserInfo.getInstance().getUid());
            _joRequest.put("bill_id", bill_id);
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
                int status = _joData.getInt("status");
                // Only status 0 counts as success. Any other value reports a fixed not-found
                // message and ignores anything else the server sent with it.
                if(status == 0){
                    // Every field read below is required. A single missing or wrongly typed key
                    // throws JSONException, which skips the success callback and reports the
                    // network-error message instead.
                    JSONObject jsonObject = _joData.getJSONObject("dataList");
                    ModelBill bill = new ModelBill();
                    bill.setPark_name(jsonObject.getString("park_name"));
                    bill.setCar_no(jsonObject.getString("car_no"));
                    bill.setOrder_fee(jsonObject.getDouble("order_fee"));
                    bill.setOrder_time(jsonObject.getString("order_time"));
                    bill.setPark_space(jsonObject.getString("park_space"));
                    bill.setIn_time(jsonObject.getString("in_time"));
                    bill.setOut_time(jsonObject.getString("out_time"));
                    bill.setStand_time(jsonObject.getString("stand_time"));
                    bill.setFee(jsonObject.getDouble("fee"));
                    bill.setTotal_fee(jsonObject.getDouble("total_fee"));
                    bill.setOrder_end_time(jsonObject.getString("order_end_time"));
                    delegate.billGetPayInfoDetailSuccess(bill);
                }
                else {
                    delegate.billGetPayInfoDetailFailed("未找到订单");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                delegate.billGetPayInfoDetailFailed("网络异常，请重试！");
            }
        } else{
            delegate.billGetPayInfoDetailFailed("网络异常，请重试！");
        }
        // Returns false on every path; the outcome travels only through the delegate.
        return false;
    }

}
