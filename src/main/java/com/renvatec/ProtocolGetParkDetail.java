/*
 * Fetches the details of one park for the current user and position, and turns them into a
 * ModelParkDetail for a delegate. setParkid, setLat and setLng fill the request and are 0 until
 * set. packageProtocol adds the uid from ModelUserInfo. parseProtocol reads dataList as text,
 * parses it again as an object and copies its fields into the model. Status 0 leads to
 * getParkDetailSuccess and anything else to getParkDetailFailed.
 */
package com.renvatec;

import com.models.ModelParkDetail;
import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取停车场详情的接口
 */
public class ProtocolGetParkDetail extends ProtocolBase {
	static final String CMD = "park/parkDetail.do";
	ProtocolGetParkDetailDelegate delegate;

	public ProtocolGetParkDetail setDelegate(
			ProtocolGetParkDetailDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	long parkid;
	double lat;
	double lng;

	public void setParkid(long parkid) {
		this.parkid = parkid;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.57:8000/" + CMD;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("park_id", parkid);
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("lng", lng);
			_joRequest.put("lat", lat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joPark = new JSONObject(_jtParser);
				int status = _joPark.getInt("status");
				if (status == 0) {
					// The detail object is rebuilt from the string form of dataList, so its fields
					// are read from that second object and not from the top level.
					String parkString = _joPark.getString("dataList");
					JSONObject _joParkDetail = new JSONObject(parkString);

					ModelParkDetail _park = new ModelParkDetail();
					_park.setPrice_type(_joParkDetail.getString("price_type"));
					_park.setParkId(_joParkDetail.getInt("park_id"));
					_park.setName(_joParkDetail.getString("park_name"));
					_park.setType(_joParkDetail.getString("type"));
					_park.setAddress(_joParkDetail.getString("address"));
					// capacity and price arrive as strings and go through Integer.valueOf and
					// Double.valueOf, so "12" becomes 12 and "3.5" becomes 3.5. Non-numeric text
					// throws NumberFormatException, which the JSONException handler does not
					// catch.
					_park.setCapacity(Integer.valueOf(_joParkDetail
							.getString("capacity")));
					_park.setParice(Double.valueOf(_joParkDetail
							.getString("price")));
					_park.setIscollect(_joParkDetail.getString("is_collect"));
					_park.setLat(_joParkDetail.getDouble("lat"));
					_park.setLng(_joParkDetail.getDouble("lng"));
					_park.setCount(_joParkDetail.getInt("count"));
					// url is the only optional field here, because optString does not throw when
					// it is absent. Every other missing key throws JSONException and ends in the
					// failure callback.
					_park.setUrl(_joParkDetail.optString("url"));
					_park.setRemark(_joParkDetail.getString("remark"));
					_park.setIs_act(_joParkDetail.getString("is_act"));
					
					// getLong truncates a fractional number, so 12.9 is stored as 12.
					_park.setDistinct(_joParkDetail.getLong("distinct"));
					

					delegate.getParkDetailSuccess(_park);
				} else {
					String errorMessage = _joPark.getString("msg");
					delegate.getParkDetailFailed(errorMessage);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkDetailFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkDetailFailed("网络异常，请重试！");
		}
		return false;
	}

	public static interface ProtocolGetParkDetailDelegate {
		void getParkDetailSuccess(ModelParkDetail parks);

		void getParkDetailFailed(String errorMessage);
	}

}
