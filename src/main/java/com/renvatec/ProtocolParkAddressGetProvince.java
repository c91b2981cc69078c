/*
 * Fetches a list of region entries, each with a code, a name and a father, filtered by the type
 * and father values sent in the request. setDelete must be called before parseProtocol, which
 * calls it on every path. On status 0 each element of "dataList" becomes a ModelSelectAddress, and
 * the whole list is handed over at once. A nonzero status forwards "msg". Any parse error,
 * including one bad element, yields the fixed error text, so a partial list is never delivered.
 */
package com.renvatec;

import com.models.ModelSelectAddress;
import com.tools.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolParkAddressGetProvince extends ProtocolBase {
    private final String TAG = "ProtocolParkAddressGetProvince";
    final String CMD = "park/addressGetProvince.do";

    public interface ProtocolParkAddressGetProvinceDelegate {
        void getAddressSuccess(List<ModelSelectAddress> modelSelectAddressList);

        void getAddressFailed(String msg);
    }

    private ProtocolParkAddressGetProvinceDelegate delete;

    /**
     * Unlike the setters in the other request classes, this returns void and cannot be chained.
     */
    public void setDelete(ProtocolParkAddressGetProvinceDelegate delete) {
        this.delete = delete;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public void setFather(String father) {
        this.father = father;
    }

    private String father;

    @Override
    public String getUrl() {
        return "http://203.0.113.1:8000/" + CMD;
    }

    @Override
    public String packageProtocol() {
        JSONObject joRequest = new JSONObject();
        try {
            joRequest.put("type", type);
            // A null type or father is left out of the body, because put with a null value removes
            // the key.
            joRequest.put("father", father);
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
                // Parses the string directly instead of through a JSONTokener; both forms produce
                // the same JSONObject.
                JSONObject jsonObject = new JSONObject(strResponse);
                int status = jsonObject.getInt("status");
                if (status == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                    List<ModelSelectAddress> addressList = new ArrayList<>();
                    // An empty dataList yields an empty list, which is still reported through the
                    // success callback.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject joAddress = jsonArray.getJSONObject(i);
                        ModelSelectAddress address = new ModelSelectAddress();
                        // getString throws on a missing key, so one incomplete element discards
                        // the list built so far and the catch reports failure.
                        address.setCode(joAddress.getString("code"));
                        address.setName(joAddress.getString("name"));
                        address.setFather(joAddress.getString("father"));
                        addressList.add(address);
                    }
                    delete.getAddressSuccess(addressList);
                } else {
                    String message = jsonObject.getString("msg");
                    delete.getAddressFailed(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delete.getAddressFailed("网络异常，请重试！");
            }

        } else {
            delete.getAddressFailed("网络异常，请重试！");
        }
        return false;
    }
}
