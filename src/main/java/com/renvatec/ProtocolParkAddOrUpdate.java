/*
 * Creates or updates an address record for the current user. setAddress must be called before
 * packageProtocol, which dereferences address without a check. The body always carries user_id and
 * the six address fields, and carries address_id only when the model has one. On status 0 the
 * reply's address_id goes to the success callback. Any other status forwards "msg", and a null or
 * malformed reply yields the fixed error text.
 */
package com.renvatec;

import com.landetia.model.ModelAddress;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolParkAddOrUpdate extends ProtocolBase {
    private final String TAG = "ProtocolParkAddOrUpdate";
    static final String CMD = "addressAddOrUpdate.do";
    private ModelAddress address;

    public void setAddress(ModelAddress address) {
        this.address = address;
    }

    public interface ProtocolParkAddOrUpdateDelegate {
        void addressAddOrUpdateSuccess(int address_id);

        void addressAddOrUpdateFailed(String msg);
    }

    /**
     * Set through setDelegage, which returns this for chaining. It must be set before
     * parseProtocol, because every branch calls it.
     */
    private ProtocolParkAddOrUpdateDelegate delegate;

    public ProtocolParkAddOrUpdate setDelegage(ProtocolParkAddOrUpdateDelegate delegage) {
        this.delegate = delegage;
        return this;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.1:8000/" + CMD;
    }

    @Override
    public String packageProtocol() {
        JSONObject joRequest = new JSONObject();
        try {
            joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
            // getAddress_id returns an object that may be null, and a model without an id sends no
            // address_id key at all. A model read back by ProtocolParkAddressList carries its id
            // and so sends it.
            if (address.getAddress_id() != null) {
                joRequest.put("address_id", address.getAddress_id());
            }
            joRequest.put("province", address.getProvince());
            joRequest.put("city", address.getCity());
            joRequest.put("area", address.getArea());
            joRequest.put("address", address.getAddress());
            joRequest.put("contact_name", address.getContact_name());
            joRequest.put("phone", address.getPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        MyLog.d(TAG, strResponse);
        if (strResponse != null) {
            JSONTokener _jtParser = new JSONTokener(strResponse);
            try {
                JSONObject _joRoot = new JSONObject(_jtParser);
                int status = _joRoot.getInt("status");
                if (status == 0) {
                    // optInt returns 0 when address_id is absent or not numeric, so such a reply
                    // still counts as success and reports 0 instead of failing.
                    delegate.addressAddOrUpdateSuccess(_joRoot.optInt("address_id"));
                } else {
                    String error = _joRoot.getString("msg");
                    delegate.addressAddOrUpdateFailed(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.addressAddOrUpdateFailed("网络异常，请重试！");
            }
        } else {
            delegate.addressAddOrUpdateFailed("网络异常，请重试！");
        }
        // Always returns false; results are delivered only through the delegate.
        return false;
    }
}
