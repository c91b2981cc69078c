/*
 * Tells the server that a vehicle is leaving a lot. It mirrors the entry request: the uid plus
 * optional park and bill ids go out, and only the reply's status is examined. On success a new
 * empty ModelAppointment is passed to the delegate; on failure the server's msg. The delegate must
 * be set before parsing.
 */
package com.renvatec;

import com.landetia.model.ModelAppointment;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 车辆离场的接口
 */

public class ProtocolParkOutPark extends ProtocolBase {
    /**
     * Command path under the park segment, appended to the shared base in getUrl.
     */
    static final String CMD = "park/parkLeavePark.do";

    private String parkId;

    private String billId;

    public ProtocolParkOutPark() {

    }

    private ProtocolParkOutParkDelegate delegate;

    @Override
    public String getUrl() {
        return "http://203.0.113.10:8000/" + ProtocolParkOutPark.CMD;
    }

    public void setDelegate(ProtocolParkOutParkDelegate delegate){
        this.delegate = delegate;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public interface ProtocolParkOutParkDelegate{
        void getParkOutParkSuccess(int status, ModelAppointment data);

        void getParkOutParkFail(String error);
    }

    @Override
    public String packageProtocol() {
        JSONObject joRequest = new JSONObject();
        try {
            joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
            // Each id is sent only when it has been set, so a caller may identify the stay by park
            // id, bill id or both; an unset id leaves its key out of the body.
            if(parkId!=null){
                joRequest.put("park_id", parkId);
            }
            if(billId!=null){
                joRequest.put("bill_id", billId);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {

        // The reply is logged before the null check, so a null response is logged as well.
        MyLog.b("委托里面的返回数据","strResponse:"+strResponse);
        if (strResponse != null) {
            JSONTokener jtParser = new JSONTokener(strResponse);
            try {
                JSONObject joRoot = new JSONObject(jtParser);
                // The status is parsed from a string. A non-integer raises NumberFormatException,
                // not the JSONException caught below, so it leaves this method.
                Integer status = Integer.valueOf(joRoot.getString("status"));
                ModelAppointment appointment = new ModelAppointment();

                if(status==0){
                    //成功后的消息
                    delegate.getParkOutParkSuccess(status,appointment);
                }else{
                    // If msg is missing, getString throws and the delegate receives the
                    // network-error message instead.
                    String error = joRoot.getString("msg");
                    delegate.getParkOutParkFail(error);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                delegate.getParkOutParkFail("网络异常，请重试！");
            }
        } else {
            delegate.getParkOutParkFail("网络异常，请重试！");
        }
        // Always false; the delegate carries the result.
        return false;
    }
}
