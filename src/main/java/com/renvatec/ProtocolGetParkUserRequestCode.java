/*
 * Asks the server to send a code to the phone number set on this object. The flow matches the
 * other request classes: setPhone and setDelete come first, packageProtocol sends {"phone": ...},
 * and parseProtocol turns the reply into one delegate call. On status 0 the success callback gets
 * fixed text rather than anything from the reply. Every nonzero status forwards the reply's "msg".
 * A null or malformed reply yields the fixed network error message.
 */
package com.renvatec;

import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkUserRequestCode extends ProtocolBase {
    private String CMD = "park/userrequestCode.do";

    public interface ProtocolGetParkUserRequestCodeDelegate {
        void getParkUserRequestCodeSuccess(String msg);

        void getParkUserRequestCodeFailed(String msg);
    }

    /**
     * Must be set before parseProtocol, which calls it on every path without a null check.
     */
    private ProtocolGetParkUserRequestCodeDelegate delete;

    public ProtocolGetParkUserRequestCode setDelete(ProtocolGetParkUserRequestCodeDelegate delete) {
        this.delete = delete;
        return this;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    String phone;

    @Override
    public String getUrl() {
        return "http://203.0.113.1:8000/" + CMD;
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            _joRequest.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        if (strResponse != null) {
            JSONTokener _jtParser = new JSONTokener(strResponse);
            // Logs the raw reply before parsing, so replies that later fail to parse still appear
            // in the log.
            MyLog.e("返回结果：", strResponse + "");
            try {
                JSONObject _joCollect = new JSONObject(_jtParser);
                int status = _joCollect.getInt("status");
                // Only status 0 counts as success, and on this path no field other than status is
                // read from the reply.
                if (status == 0) {
                    String message = "发送成功";
                    delete.getParkUserRequestCodeSuccess(message);
                } else if (status == 1) {
                    String message = _joCollect.getString("msg");
                    delete.getParkUserRequestCodeFailed(message);
                } else {
                    String message= _joCollect.getString("msg");
                    delete.getParkUserRequestCodeFailed(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delete.getParkUserRequestCodeFailed("网络异常，请重试！");
            }

        } else {
            delete.getParkUserRequestCodeFailed("网络异常，请重试！");
        }
        return false;
    }

}
