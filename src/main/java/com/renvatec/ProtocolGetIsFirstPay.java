/*
 * Asks whether a user's payment at a park is the first one. Both ids are set explicitly rather
 * than taken from ModelUserInfo. The reply's is_first_pay text is turned into a boolean for the
 * delegate.
 */
package com.renvatec;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetIsFirstPay extends ProtocolBase {
    static final String CMD = "billGetIsFirstPay.do";

    @Override
    public String getUrl() {
        return URL + CMD;
    }

    public interface ProtocolGetIsFirstPayDelegate {
        public void GetIsFirstPaySuccess(boolean isFirstPay);

        public void GetIsFirstPayFailed(String error);
    }

    ProtocolGetIsFirstPayDelegate delegate;

    public ProtocolGetIsFirstPay setDelegage(ProtocolGetIsFirstPayDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /**
     * user_id and park_id default to 0 when their setters are not called.
     */
    private long user_id;

    public void setuser_id(long user_id) {
        this.user_id = user_id;
    }

    private long park_id;

    public void setpark_id(long park_id) {
        this.park_id = park_id;
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();

        try {
            _joRequest.put("park_id", park_id);

            _joRequest.put("user_id", user_id);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        return _joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        System.out.println("strResponse = " + strResponse);
        if (null != strResponse) {

            JSONObject _joVerson;
            try {
                // Unlike the other replies, no status field is checked here; only is_first_pay is
                // read.
                _joVerson = new JSONObject(strResponse);

                // Only the exact text "true" gives true; "false", "1" or "TRUE" all give false,
                // and a missing key is reported as a failure.
                if (_joVerson.getString("is_first_pay").equals("true")) {

                    delegate.GetIsFirstPaySuccess(true);

                } else {
                    delegate.GetIsFirstPaySuccess(false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                delegate.GetIsFirstPayFailed("网络异常，请重试！");
            }

        } else {
            delegate.GetIsFirstPayFailed("网络异常，请重试！");
        }
        return false;
    }
}
