/*
 * Fetches the current user's cars and delivers them as Model_carInfo objects. packageProtocol
 * sends only the uid. parseProtocol maps each dataList entry to an id, plate and type, then calls
 * the delegate once with either the list or an error message, so the delegate must be set before
 * parsing.
 */
package com.renvatec;

import com.landetia.model.Model_carInfo;
import com.models.ModelUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 车辆列表（搜索）
 */
public class ProtocolParkCarlist extends ProtocolBase {

	static final String CMD = "carlist.do";

	ProtocolCarlistDelegate delegate;

	/**
	 * Returns this so the call can be chained onto construction.
	 */
	public ProtocolParkCarlist setDelegage(ProtocolCarlistDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	public interface ProtocolCarlistDelegate {
		public void carlistSuccess(List<Model_carInfo> list);
		public void carlistFailed(String errorMsg);
	}

	public ProtocolParkCarlist() {
		
	}
	
	@Override
	public String getUrl() {
		return "http://203.0.113.10:8000/" + ProtocolParkCarlist.CMD;
	}

	/*
	 * 组装协议内容
	 */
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

	/*
	 * 解析返回的内容
	 */
	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse != null) {
			JSONTokener jtParser = new JSONTokener(strResponse);
			try {
				JSONObject joRoot = new JSONObject(jtParser);
				int status = joRoot.getInt("status");
				
				// A non-zero status passes on the server's msg; if msg is missing, the catch turns
				// it into the network-error message.
				if (status == 0) {

					JSONArray jsonArray = joRoot.getJSONArray("dataList");

					List<Model_carInfo> carList = new ArrayList<>();
					// An entry missing car_id, car_no or type aborts the loop, and no list is
					// delivered; an empty array gives an empty list.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject joCar = jsonArray.getJSONObject(i);

						Model_carInfo car = new Model_carInfo();
						car.setCarId(joCar.getInt("car_id"));
						car.setPlate_number(joCar.getString("car_no"));
						car.setType(joCar.getString("type"));

						carList.add(car);
					}

					delegate.carlistSuccess(carList);
				} else {
					String error = joRoot.getString("msg");
					delegate.carlistFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.carlistFailed("网络异常，请重试！");
			}
		} else {
			delegate.carlistFailed("网络异常，请重试！");
		}

		return false;
	}
}
