/*
 * Loads every address stored for the current user, whose uid comes from the ModelUserInfo
 * singleton. On status 0 each element of "dataList" becomes a ModelAddress holding its address_id
 * and six text fields, and the list is passed to the delegate in reply order. The ids set here are
 * the values that ProtocolParkAddOrUpdate sends to update a record and that
 * ProtocolParkAddressDelete takes to remove one. A nonzero status forwards "msg". A null or
 * malformed reply yields the fixed error text.
 */
package com.renvatec;

import com.landetia.model.ModelAddress;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolParkAddressList extends ProtocolBase {
    private final String TAG = "ProtocolParkAddressList";
    static final String CMD = "addresslist.do";

    public interface ProtocolAddressListDelegate {
        void AddressListSuccess(List<ModelAddress> modelAddressList);

        void AddressListFailed(String msg);
    }

    /**
     * Set through setDelegage. It must be set before parseProtocol, because both outcomes call it
     * without a check.
     */
    ProtocolAddressListDelegate delegate;

    public ProtocolParkAddressList setDelegage(ProtocolAddressListDelegate delegage) {
        this.delegate = delegage;
        return this;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.1:8000/" + CMD;
    }

    @Override
    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            _joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _joRequest.toString();
    }

    @Override
    public boolean parseProtocol(String strResponse) {
        MyLog.d(TAG, strResponse);
        if (strResponse != null) {
            JSONTokener jtParser = new JSONTokener(strResponse);
            try {
                JSONObject joRoot = new JSONObject(jtParser);
                int status = joRoot.getInt("status");
                if (status == 0) {
                    // getJSONArray throws if dataList is missing or is not an array, so the caller
                    // gets the fixed failure text rather than an empty list.
                    JSONArray jsonArray = joRoot.getJSONArray("dataList");
                    List<ModelAddress> addressList = new ArrayList<>();
                    // A present but empty array produces an empty list, and this is still reported
                    // as success.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject joAddress = jsonArray.getJSONObject(i);
                        ModelAddress address = new ModelAddress();
                        // Gives each model a non-null id, so passing it back to
                        // ProtocolParkAddOrUpdate includes address_id in that request.
                        address.setAddress_id(joAddress.getLong("address_id"));
                        address.setProvince(joAddress.getString("province"));
                        address.setCity(joAddress.getString("city"));
                        address.setArea(joAddress.getString("area"));
                        address.setAddress(joAddress.getString("address"));
                        address.setContact_name(joAddress.getString("contact_name"));
                        address.setPhone(joAddress.getString("phone"));
                        addressList.add(address);
                    }
                    delegate.AddressListSuccess(addressList);
                } else {
                    String error = joRoot.getString("msg");
                    delegate.AddressListFailed(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.AddressListFailed("网络异常，请重试！");
            }
        } else {
            delegate.AddressListFailed("网络异常，请重试！");
        }
        return false;
    }
}
