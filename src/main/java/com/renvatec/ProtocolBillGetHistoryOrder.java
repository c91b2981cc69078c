/*
 * Requests one page of the user's past orders and turns the reply's data array into a list of
 * ModelHistoryOrder. setData fixes the page window before packageProtocol runs. parseProtocol then
 * reports either the whole list or a single error through the delegate.
 */
package com.renvatec;

import com.models.ModelHistoryOrder;
import com.models.ModelUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolBillGetHistoryOrder extends ProtocolBase {
    static final String CMD = "billGetHistoryOrder.do";
    /**
     * Both default to 0 if setData is never called, and are sent unchanged.
     */
    int page_start;
    int page_count;

    @Override
    public String getUrl() {
        return URL + CMD;
    }

    public interface ProtocolBillGetHistoryOrderDelegate {
        public void getHistoryOrderBillSuccess(ArrayList<ModelHistoryOrder> orderLists);

        public void getHistoryOrderBillFailed(String error);
    }

    ProtocolBillGetHistoryOrderDelegate delegate;

    public ProtocolBillGetHistoryOrder setDelegage(
            ProtocolBillGetHistoryOrderDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /**
     * For example, setData(20, 10) sends page_start 20 and page_count 10 in the next packaged
     * body.
     */
    public void setData(int page_start, int page_count) {
        this.page_start = page_start;
        this.page_count = page_count;
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();

        try {
            _joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
            _joRequest.put("page_start", this.page_start);
            _joRequest.put("page_count", this.page_count);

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
                JSONObject _joResult = new JSONObject(_jtParser);
                int status = _joResult.getInt("status");
                // Status 0 means success; any other status forwards the server's msg text, and a
                // reply without msg falls into the network-error branch.
                if (status == 0) {
                    ArrayList<ModelHistoryOrder> array_data = new ArrayList<ModelHistoryOrder>();
                    JSONArray _joArray = _joResult.getJSONArray("data");
                    // An empty data array still counts as success and yields an empty list; one
                    // item missing any field throws and discards the items already built.
                    for (int i = 0; i < _joArray.length(); i++) {
                        JSONObject obj = _joArray.getJSONObject(i);
                        ModelHistoryOrder model = new ModelHistoryOrder();
                        model.bill_id = obj.getString("bill_id");
                        model.park_name = obj.getString("park_name");
                        model.park_address = obj.getString("park_address");
                        model.order_state = obj.getString("order_state");
                        model.order_state_type = obj.getInt("order_state_type");
                        array_data.add(model);
                    }
                    delegate.getHistoryOrderBillSuccess(array_data);
                } else {
                    String error = _joResult.getString("msg");
                    delegate.getHistoryOrderBillFailed(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.getHistoryOrderBillFailed("网络异常，请重试！");
            }

        } else {
            delegate.getHistoryOrderBillFailed("网络异常，请重试！");
        }
        // Always returns false; only the delegate sees the result.
        return false;
    }

}
