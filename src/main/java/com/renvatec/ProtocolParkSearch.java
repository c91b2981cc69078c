/*
 * Searches parking lots by keyword near a coordinate and returns them as ModelPark objects
 * carrying an id, name, distance, address, price and remark. setData stores the search inputs,
 * packageProtocol sends them without any user id, and parseProtocol builds the list and calls the
 * delegate once. setDelegage returns this for chaining and must be called before a response is
 * parsed.
 */
package com.renvatec;

import com.models.ModelPark;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *  搜索车场
 */

public class ProtocolParkSearch extends ProtocolBase {

    static final String CMD = "parkSearchBy.do";

    ProtocolParkSearch.ProtocolParkSearchDelegate delegate;

    public ProtocolParkSearch setDelegage(ProtocolParkSearch.ProtocolParkSearchDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public interface ProtocolParkSearchDelegate {
        public void ParkSearchSuccess(ArrayList<ModelPark> searchParksList);
        public void ParkSearchFailed(String errorMsg);
    }

    double lng;  // 经度
    double lat;  // 纬度
    String key_word; // 关键字
    long search_radius; // 搜索半径

    public ProtocolParkSearch() {

    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:8000/" + ProtocolParkSearch.CMD;
    }

    /**
     * Arguments are longitude, latitude, keyword and radius, in that order; none of them is
     * validated.
     */
    public void setData(double lng, double lat, String key_word, long search_radius){
        this.lng = lng;
        this.lat = lat;
        this.key_word = key_word;
        this.search_radius = search_radius;
    }

    public String packageProtocol() {
        JSONObject _joRequest = new JSONObject();
        try {
            _joRequest.put("lng", lng);
            _joRequest.put("lat", lat);
            _joRequest.put("key_word", key_word);
            // The radius goes out under the key radius, not search_radius as in the around-info
            // request.
            _joRequest.put("radius", search_radius);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _joRequest.toString();
    }

    public boolean parseProtocol(String strResponse) {
        if (strResponse != null) {
            JSONTokener _jtParser = new JSONTokener(strResponse);

            try {
                JSONObject _joVerson = new JSONObject(_jtParser);
                int status = _joVerson.getInt("status");

                // Any non-zero status reports the server's msg; if msg is missing, the catch turns
                // it into the network-error message.
                if (status == 0) {
                    JSONArray jaParks = _joVerson.getJSONArray("dataList");
                    ArrayList<ModelPark> arraylist = new ArrayList<>();
                    // All six keys are required for each entry, and one missing or mistyped value
                    // discards the whole list. An empty dataList yields an empty list and a
                    // success callback.
                    for (int i = 0; i < jaParks.length(); i++) {
                        JSONObject joPark = jaParks.getJSONObject(i);
                        ModelPark park =  new ModelPark();
                        park.setParkId(joPark.getInt("park_id"));
                        park.setName(joPark.getString("park_name"));
                        // The reply spells the distance key distinct, as in the around-info
                        // response.
                        park.setDistance(joPark.getInt("distinct"));
                        park.setAddress(joPark.getString("address"));
                        park.setPrice(joPark.getDouble("price"));
                        park.setRemark(joPark.getString("remark"));
                        arraylist.add(park);
                    }

                    delegate.ParkSearchSuccess(arraylist);
                } else {
                    String error = _joVerson.getString("msg");
                    delegate.ParkSearchFailed(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                delegate.ParkSearchFailed("网络异常，请重试！");
            }
        } else {
            delegate.ParkSearchFailed("网络异常，请重试！");
        }

        // Always false; the delegate carries the result.
        return false;
    }
}
