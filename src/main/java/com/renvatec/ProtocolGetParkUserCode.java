/*
 * Requests a code for a phone number. The caller sets the phone and the delegate, packageProtocol
 * builds the request body, and parseProtocol reads the reply and makes exactly one delegate call.
 * A status of 0 passes the reply's "code" string to the success callback. Any other status
 * forwards the server's "msg". A null reply, unparseable JSON or a missing field all produce the
 * same fixed error message through the failure callback.
 */
package com.renvatec;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkUserCode extends ProtocolBase {
    private static final String CMD="park/usercode.do";

    public void setPhone(String phone) {
        this.phone = phone;
    }

    String phone;


    public interface ProtocolGetParkUserCodeDelegate {
        void getParkUserCodeSuccess(String code);
        void getParkUserCodeFailed(String error);
    }

    /**
     * Receives the single callback of each parseProtocol call. It is dereferenced on every path
     * without a null check, so setDelete must run before a reply is parsed.
     */
    private ProtocolGetParkUserCodeDelegate delete;

    public ProtocolGetParkUserCode setDelete(ProtocolGetParkUserCodeDelegate delete) {
        this.delete = delete;
        return this;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.1:8000/"+CMD;
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            // If setPhone was never called, phone is null, and org.json's put with a null value
            // removes the key, so the body becomes {}.
            _joRequest.put("phone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        if (strResponse!=null){
            JSONTokener _jtParser=new JSONTokener(strResponse);

            try {
                JSONObject _joCode = new JSONObject(_jtParser);
                int status = _joCode.getInt("status");
                if (status==0){
                    String code=_joCode.getString("code");
                    delete.getParkUserCodeSuccess(code);
                }else {
                    String error=_joCode.getString("msg");
                    delete.getParkUserCodeFailed(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delete.getParkUserCodeFailed("网络异常，请重试！");
            }

        }else {
            delete.getParkUserCodeFailed("网络异常，请重试！");
        }
        // Always returns false whatever the outcome; success or failure reaches the caller only
        // through the delegate.
        return false;
    }


}
