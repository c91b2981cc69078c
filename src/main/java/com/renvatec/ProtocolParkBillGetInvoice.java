/*
 * Requests an invoice for a bill. The request carries the current user id, the bill id, an address
 * id and an institutions string, all set before packageProtocol runs. On status 0 the success
 * callback fires with no data, because only status is read from the reply. A nonzero status
 * forwards "msg". A null or malformed reply yields the fixed error message.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolParkBillGetInvoice extends ProtocolBase {
    private final String TAG = "ProtocolParkBillGetInvoice";
    static final String CMD = "billGetInvoice.do";

    public interface ProtocolParkBillGetInvoiceDelegate {
        void getInvoiceSuccess();

        void getInvoiceFailed(String msg);
    }

    /**
     * Set through setDelegate, which returns void. It must be set before parseProtocol, which
     * calls it on every path.
     */
    private ProtocolParkBillGetInvoiceDelegate delegate;

    public void setDelegate(ProtocolParkBillGetInvoiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.1:8000/" + CMD;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    private String billId;

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    /**
     * A primitive long, so it is sent as 0 when setAddressId is never called. In contrast, a null
     * billId or institutions drops its key from the body.
     */
    private long addressId;

    public void setInstitutions(String institutions) {
        this.institutions = institutions;
    }

    private String institutions;

    @Override
    public String packageProtocol() {
        JSONObject joRequest = new JSONObject();
        try {
            joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
            joRequest.put("bill_id", billId);
            joRequest.put("address_id", addressId);
            joRequest.put("institutions", institutions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        MyLog.d(TAG, strResponse);
        if (strResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(strResponse);
                int status = jsonObject.getInt("status");
                if (status == 0) {
                    // Any reply fields other than status are ignored on success.
                    delegate.getInvoiceSuccess();
                } else {
                    String error = jsonObject.getString("msg");
                    delegate.getInvoiceFailed(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.getInvoiceFailed("网络异常，请重试！");
            }
        } else {
            delegate.getInvoiceFailed("网络异常，请重试！");
        }
        // Always returns false, as in the other request classes.
        return false;
    }
}
