/*
 * Requests a page of the user's paid parking bills, optionally filtered by invoice status, and
 * delivers them to a delegate as a list of ModelBill. The caller sets the page start, page size,
 * invoice status and delegate before the request is built; setDelegage returns this, so calls can
 * be chained. packageProtocol reads these fields together with the user's uid, and parseProtocol
 * maps each element of dataList. Each parse ends in exactly one delegate callback.
 */
package com.renvatec;

import com.models.ModelBill;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolParkBillGetPayInfoList extends ProtocolBase{

    static final String CMD = "billGetPayInfoList.do";

    /**
     * pageStart and pageSize are sent as given with no range check; if left unset, they go out as
     * 0.
     */
    private int pageStart;
    private int pageSize;
    /**
     * Sent under invoice_status; the field stays null if it is never set.
     */
    private String invoiceStatus;

    private final String TAG = "ProtocolParkBillGetPayInfoList";

    ProtocolParkBillGetPayInfoList.ProtocolParkBillGetPayInfoListDelegate delegate;

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setInvoiceStatus(String invoiceStatus){
        this.invoiceStatus=invoiceStatus;
    }
    public ProtocolParkBillGetPayInfoList setDelegage(ProtocolParkBillGetPayInfoList.ProtocolParkBillGetPayInfoListDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public ProtocolParkBillGetPayInfoList(){

    }

    public interface ProtocolParkBillGetPayInfoListDelegate {
        public void getPayInfoListSuccess(ArrayList<ModelBill> billList);
        public void getPayInfoListFailed(String errorMsg);
    }

    public String getUrl() {
        return "http://203.0.113.10:8000/" + ProtocolParkBillGetPayInfoList.CMD;
    }

    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            _joRequest.put("user_id",  ModelUserInfo.getInstance().getUid());
            _joRequest.put("invoice_status", invoiceStatus);
            _joRequest.put("pageStart", pageStart);
            _joRequest.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return _joRequest.toString();
    }

    public boolean parseProtocol(String strResponse) {
        MyLog.d(TAG, strResponse);
        if (strResponse != null) {
            JSONTokener _jtParser = new JSONTokener(strResponse);
            try {
                JSONObject _joResult = new JSONObject(_jtParser);
                int status = _joResult.getInt("status");
                if (status == 0){

                    // An empty dataList still counts as success and yields an empty list.
                    ArrayList<ModelBill> billList = new ArrayList<>();
                    JSONArray _joArray = _joResult.getJSONArray("dataList");
                    // Elements are mapped in server order. If any element lacks a key or has a
                    // wrongly typed value, the JSONException aborts the whole loop, so no partial
                    // list is ever delivered and the caller gets only the network-error message.
                    for(int i = 0; i < _joArray.length(); i++){
                        JSONObject jsonObject = _joArray.getJSONObject(i);
                        ModelBill bill = new ModelBill();
                        bill.setBill_id(jsonObject.getString("bill_id"));
                        bill.setPark_name(jsonObject.getString("park_name"));
                        bill.setTotal_fee(jsonObject.getDouble("total_fee"));
                        bill.setFee(jsonObject.getDouble("fee"));
                        bill.setOrder_end_time(jsonObject.getString("order_end_time"));
                        bill.setInvoice_status(jsonObject.getString("invoice_status"));
                        bill.setOrder_state(jsonObject.getString("order_state"));
                        bill.setIn_time(jsonObject.getString("in_time"));
                        bill.setOut_time(jsonObject.getString("out_time"));
                        // is_first_pay must be an integer, while invoice_status and order_state
                        // are read as strings.
                        bill.set_ifFirst(jsonObject.getInt("is_first_pay"));
                        billList.add(bill);
                    }
                    delegate.getPayInfoListSuccess(billList);

                }else{
                    // On failure the server's msg is passed through. If msg itself is missing,
                    // getString throws and the network-error message is reported instead.
                    String error = _joResult.getString("msg");
                    delegate.getPayInfoListFailed(error);
                }
            }catch (JSONException e) {
                e.printStackTrace();
                delegate.getPayInfoListFailed("网络异常，请重试！");
            }
        } else{
            delegate.getPayInfoListFailed("网络异常，请重试！");
        }

        // Always false; results reach the caller only through the delegate.
        return false;
    }
}
