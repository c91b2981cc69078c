/*
 * Tells the server that a vehicle has entered a lot, identified by the user's uid and by a park id
 * and bill id set beforehand. parseProtocol examines only the status. On success it hands the
 * delegate a freshly built ModelAppointment that carries nothing from the response; on failure it
 * passes the server's msg. setDelegate must be called before a response is parsed.
 */
package com.renvatec;

import com.landetia.model.ModelAppointment;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 写入停车的接口
 */

public class ProtocolParkInPark extends ProtocolBase {
    static final String CMD = "park/parkInPark.do";

    /**
     * Both ids are kept and sent as strings.
     */
    private String parkId;

    private String billId;

    public ProtocolParkInPark() {

    }

    private ProtocolParkInParkDelegate delegate;

    @Override
    public String getUrl() {
        return "http://203.0.113.10:8000/" + ProtocolParkInPark.CMD;
    }

    public void setDelegate(ProtocolParkInParkDelegate delegate){
        this.delegate = delegate;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public interface ProtocolParkInParkDelegate{
        void getParkInParkSuccess(int status, ModelAppointment data);

        void getParkInParkFail(String error);
    }

    @Override
    public String packageProtocol() {
        JSONObject joRequest = new JSONObject();
        try {
            // Unlike the leaving request, park_id and bill_id are put into the body without a null
            // check.
            joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
            joRequest.put("park_id", parkId);
            joRequest.put("bill_id", billId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {

        // The raw reply is logged before the null check, so a null response is logged too.
        MyLog.b("委托里面的返回数据","strResponse:"+strResponse);
        if (strResponse != null) {
            JSONTokener jtParser = new JSONTokener(strResponse);
            try {
                JSONObject joRoot = new JSONObject(jtParser);
                // The status is read as a string and then converted. A value that is not an
                // integer throws NumberFormatException, which the JSONException handler below does
                // not catch.
                Integer status = Integer.valueOf(joRoot.getString("status"));
                // Created before the status check and never filled from joRoot.
                ModelAppointment appointment = new ModelAppointment();

                if(status==0){
                    //成功后的消息
                    delegate.getParkInParkSuccess(status,appointment);
                }else{
                    String error = joRoot.getString("msg");
                    delegate.getParkInParkFail(error);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                delegate.getParkInParkFail("网络异常，请重试！");
            }
        } else {
            delegate.getParkInParkFail("网络异常，请重试！");
        }
        return false;
    }
}
