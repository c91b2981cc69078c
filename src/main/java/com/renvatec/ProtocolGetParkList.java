/*
 * Looks up parks around a point and returns them to a delegate as ModelPark objects. setLat,
 * setlng, setType and setSearchRadius fill the request alongside the uid from ModelUserInfo. The
 * numbers are 0 and type is null until set. parseProtocol builds one ModelPark per dataList entry
 * and calls getParkListSuccess with the list, or getParkListFail with msg or a fixed message.
 * Every path calls the delegate, so setDelegate must run first.
 */
package com.renvatec;

import com.models.ModelPark;
import com.models.ModelUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取停车场列表的接口
 * 
 */
public class ProtocolGetParkList extends ProtocolBase {
	static final String CMD = "park/parklist.do";
	// 得到通用接口--被委托的对象
	ProtocolGetParkListDelegate delegate;

	public ProtocolGetParkList setDelegate(ProtocolGetParkListDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	double lat;
	double lng;
	String type;
	int searchRadius;

	// 纬度
	public void setLat(double lat) {
		this.lat = lat;
	}

	// 经度
	public void setlng(double lng) {
		this.lng = lng;
	}

	// 添加车位类型
	public void setType(String type) {
		this.type = type;
	}

	// 设置搜索半径
	public void setSearchRadius(int searchRadius) {
		this.searchRadius = searchRadius;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.57:8000/" + CMD;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {

			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("lng", lng);
			_joRequest.put("lat", lat);
			// put drops the key for a null value, so an unset type leaves type out of the request
			// instead of sending JSON null.
			_joRequest.put("type", type);
			_joRequest.put("search_radius", searchRadius);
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
				JSONObject _joRoot = new JSONObject(_jtParser);
				Integer status = Integer.valueOf(_joRoot.getString("status"));
				// An error on any single park aborts the loop, such as a missing is_act or an
				// entry that is not an object. The caller then gets only the failure callback,
				// never a partial list.
				if (status.intValue() == 0) {
					JSONArray _jaParks = _joRoot.getJSONArray("dataList");
					ArrayList<ModelPark> _arraylist = new ArrayList<ModelPark>();
					for (int i = 0; i < _jaParks.length(); i++) {
						JSONObject _joPark = _jaParks.getJSONObject(i);
						ModelPark _park = new ModelPark();
						_park.setParkId(_joPark.getInt("park_id"));
						_park.setName(_joPark.getString("park_name"));
						// lat, lng and capacity are parsed from strings, while park_id and count
						// use getInt, which also takes numeric text. Non-numeric lat, lng or
						// capacity throws NumberFormatException, which is not caught here.
						_park.setLatitute(Double.valueOf(_joPark
								.getString("lat")));
						_park.setLongitute(Double.valueOf(_joPark
								.getString("lng")));
						_park.setType(_joPark.getString("type"));
						_park.setCapacity(Integer.valueOf(_joPark
								.getString("capacity")));
						_park.setAddress(_joPark.getString("address"));
						_park.setIs_act(_joPark.getString("is_act"));
						_park.setCount(_joPark.getInt("count"));
						_arraylist.add(_park);
					}
					// An empty dataList reports success with an empty list.
					delegate.getParkListSuccess(_arraylist);
				} else {
					String error = _joRoot.getString("msg");
					delegate.getParkListFail(error);
				}

			} catch (JSONException e) {

				e.printStackTrace();
				delegate.getParkListFail("网络异常，请重试！");
			}
		} else {
			delegate.getParkListFail("网络异常，请重试！");
		}

		return false;

	}

	public static interface ProtocolGetParkListDelegate {
		void getParkListSuccess(ArrayList<ModelPark> prark);

		void getParkListFail(String message);
	}
}
