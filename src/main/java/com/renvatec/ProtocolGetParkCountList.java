/*
 * Asks the server for a count for one park and hands it to a delegate inside a ModelParkCount.
 * setParkId sets the only request field, which is 0 until set. setDelegate must run before
 * parseProtocol, since every path calls the delegate. On status 0 the top-level count goes to
 * getParkListSuccess. Otherwise msg, or a fixed message for a null or unparsable reply, goes to
 * getParkListFailed.
 */
package com.renvatec;

import com.models.ModelParkCount;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetParkCountList extends ProtocolBase {
	static final String CMD = "park/parkgetcount.do";
	// 得到通用接口--被委托的对象
	ProtocolGetParkCountListDelegate delegate;
    long ParkId;
	public void setParkId(long parkId) {
		ParkId = parkId;
	}
	
	public ProtocolGetParkCountList setDelegate(
			ProtocolGetParkCountListDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	@Override
	public String getUrl() {
		return "http://203.0.113.57:8000/" + CMD;
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest=new JSONObject();
		try {
			_joRequest.put("park_id", ParkId);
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
				// status is taken as text and converted, so both the number 0 and the string "0"
				// lead to the success branch.
				Integer status = Integer.valueOf(_joRoot.getString("status"));

				if (status.intValue() == 0) {
					int count = _joRoot.getInt("count");
				
					ModelParkCount _parkCount = new ModelParkCount();
					_parkCount.setCount(count);
				
					delegate.getParkListSuccess(_parkCount);
				} else {
					String error = _joRoot.getString("msg");
					delegate.getParkListFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkListFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkListFailed("网络异常，请重试！");
		}

		return false;

	}

	
	public static interface ProtocolGetParkCountListDelegate{
		void getParkListSuccess(ModelParkCount prark);
		void getParkListFailed(String message);
	}
}
