/*
 * Books a parking appointment for the current user at the park given by setParkId. The request
 * carries the user id and the card value from the ModelUserInfo singleton, together with the park
 * id. On status 0, five reply fields fill a new ModelAppointment that is passed to the delegate. A
 * nonzero status forwards "msg". A null reply or any missing field yields the fixed error message
 * instead of a partial appointment.
 */
package com.renvatec;

import com.landetia.model.ModelAppointment;
import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolParkAppointment extends ProtocolBase {
    static final String CMD = "parkAppointment.do";

    public interface ProtocolParkAppointmentDelegate {
        void parkAppointmentSuccess(ModelAppointment modelAppointment);

        void parkAppointmentFailed(String msg);
    }

    /**
     * Set through setDelegage, which returns this. It must be set before parseProtocol runs.
     */
    ProtocolParkAppointmentDelegate delegate;

    public ProtocolParkAppointment setDelegage(ProtocolParkAppointmentDelegate delegage) {
        this.delegate = delegage;
        return this;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.1:8000/" + CMD;
    }

    public void setParkId(long parkId) {
        this.parkId = parkId;
    }

    /**
     * A primitive long, so an unset park id is sent as 0 instead of being left out.
     */
    private long parkId;

    @Override
    public String packageProtocol() {
        JSONObject joRequest = new JSONObject();
        try {
            joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
            joRequest.put("park_id", parkId);
            // The licence value is read from the singleton's card, not from a setter on this
            // class, so it reflects whatever the singleton holds when the body is built.
            joRequest.put("car_license", ModelUserInfo.getInstance().getCard());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        if (strResponse != null) {
            JSONTokener jtParser = new JSONTokener(strResponse);
            try {
                JSONObject joVerson = new JSONObject(jtParser);
                int status = joVerson.getInt("status");
                if (status == 0){
                    ModelAppointment appointment = new ModelAppointment();
                    // All five fields are read with getters that throw when the key is missing, so
                    // a reply lacking any one of them goes to the catch.
                    appointment.setBillId(joVerson.getString("bill_id"));
                    appointment.setPayment(joVerson.getInt("payment"));
                    appointment.setParkSpace(joVerson.getString("park_space"));
                    appointment.setAppointmetTime(joVerson.getString("appointment_time"));
                    appointment.setLastestStartTime(joVerson.getString("lastest_start_time"));
                    delegate.parkAppointmentSuccess(appointment);
                } else {
                    String error = joVerson.getString("msg");
                    delegate.parkAppointmentFailed(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.parkAppointmentFailed("网络异常，请重试！");
            }
        } else {
            delegate.parkAppointmentFailed("网络异常，请重试！");
        }
        // Always returns false; the appointment reaches the caller only through the delegate.
        return false;
    }
}
