/*
 * Fetches the current user's active order. The request body carries only the user id, and the
 * reply becomes a ModelCurrentOrderDetail. Results reach the caller only through the delegate, so
 * setDelegage must run before parseProtocol.
 */
package com.renvatec;

import com.models.ModelCurrentOrderDetail;
import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolBillGetCurrentOrderDetail extends ProtocolBase {
    static final String CMD = "billGetCurrentOrderDetail.do";


    @Override
    public String getUrl() {
        return URL + CMD;
    }

    public interface ProtocolBillGetCurrentOrderDetailDelegate {
        public void billGetCurrentOrderDetailSuccess(ModelCurrentOrderDetail m);

        public void billGetCurrentOrderDetailFailed(String error);
    }

    ProtocolBillGetCurrentOrderDetailDelegate delegate;

    /**
     * Returns this so the call can be chained onto construction; parseProtocol calls the delegate
     * on every path, so it must be set first.
     */
    public ProtocolBillGetCurrentOrderDetail setDelegage(ProtocolBillGetCurrentOrderDetailDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();

        try {

            // The user id is read from the ModelUserInfo singleton when the body is built, so it
            // reflects whoever is logged in at that moment.
            _joRequest.put("user_id", ModelUserInfo.getInstance().getUid());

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
                // A missing or non-numeric status throws JSONException and ends in the
                // network-error branch; any nonzero status is reported as order not found.
                int status = _joData.getInt("status");
                if (status == 0) {
                    ModelCurrentOrderDetail m = new ModelCurrentOrderDetail();
                    // Every field is required: one absent key makes its getter throw, which
                    // discards the partly filled model and reports a network error instead.
                    m.setBill_id(_joData.getString("bill_id"));
                    m.setPark_id(_joData.getLong("park_id"));
                    m.setPark_name(_joData.getString("park_name"));
                    m.setPark_address(_joData.getString("park_address"));
                    m.setCarno(_joData.getString("carno"));
                    m.setOrder_fee(_joData.getDouble("order_fee"));
                    m.setOrder_time(_joData.getString("order_time"));
                    // The reply key reserve_time fills the order_reserve_time property.
                    m.setOrder_reserve_time(_joData.getString("reserve_time"));
                    m.setOrder_state(_joData.getString("order_state"));
                    m.setIn_out_status(_joData.getString("in_out_status"));
                    delegate.billGetCurrentOrderDetailSuccess(m);
                } else {
                    delegate.billGetCurrentOrderDetailFailed("未找到订单");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.billGetCurrentOrderDetailFailed("网络异常，请重试！");
            }

        } else {
            delegate.billGetCurrentOrderDetailFailed("网络异常，请重试！");
        }


        // Always returns false; callers learn the outcome only from the delegate callback.
        return false;
    }

}
