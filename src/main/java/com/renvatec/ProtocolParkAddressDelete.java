/*
 * Deletes one address of the current user by its id. The caller sets addressId, a position and the
 * delegate before the request is built and parsed. The position is never sent: on status 0 it is
 * handed back unchanged in the success callback, so the caller can match the reply to an item. A
 * nonzero status forwards "msg". A null or malformed reply yields the fixed network error message.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolParkAddressDelete extends ProtocolBase {
    private final String TAG = "ProtocolParkAddressDelete";
    static final String CMD = "addressDelete.do";

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    /**
     * A boxed Long. If it is left null, put drops the key and the body carries only user_id.
     */
    private Long addressId;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Kept only on the client side. It defaults to 0, so if it is never set, a successful delete
     * reports position 0.
     */
    private int position;

    public interface ProtocolParkAddressDeleteDelegate {
        void addressDeleteSuccess(int response);

        void addressDeleteFailed(String msg);
    }

    private ProtocolParkAddressDeleteDelegate delegate;

    public ProtocolParkAddressDelete setDelegage(ProtocolParkAddressDeleteDelegate delegage) {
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
            joRequest.put("address_id", addressId);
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
                    // Passes the stored position rather than anything from the reply, which is
                    // read only for status.
                    delegate.addressDeleteSuccess(position);
                } else {
                    String error = _joRoot.getString("msg");
                    delegate.addressDeleteFailed(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.addressDeleteFailed("网络异常，请重试！");
            }
        } else {
            delegate.addressDeleteFailed("网络异常，请重试！");
        }
        return false;
    }
}
