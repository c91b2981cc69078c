/*
 * Requests one page of the current user's saved parking spots and turns the reply into a list of
 * ModelCollectPark for a delegate. setPageStart and setPageSize fill the paging fields, which are
 * 0 until set. packageProtocol sends them together with the uid from ModelUserInfo. parseProtocol
 * walks the dataList array and calls getParkCollectListSuccess with the built list. Otherwise it
 * calls getParkCollectListFailed with msg or a fixed message.
 */
package com.renvatec;

import com.models.ModelCollectPark;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取车位收藏列表的接口
 */
public class ProtocolGetParkCollectList extends ProtocolBase {
	static final String CMD = "collectlist.do";
	private ProtocolGetParkCollectListDelegate delegate;
	
	//开始位置
	int pageStart;
	//每次请求的数量
	int pageSize;

	public ProtocolGetParkCollectList setdelegate(
			ProtocolGetParkCollectListDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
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
			_joRequest.put("pageStart", pageStart);
			_joRequest.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		MyLog.b("ProtocolGetParkCollectList委托里面的返回数据","strResponse:"+ strResponse);
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParser);
				// status is read as text and converted with Integer.valueOf. A status that is not
				// a whole number raises NumberFormatException, which the JSONException handler
				// below does not catch.
				Integer status = Integer.valueOf(_joRoot.getString("status"));
				if (status.intValue() == 0) {
					if(_joRoot.getString("dataList").length()<3){
						
						delegate.getParkCollectListFailed("暂无收藏记录");
					}
					JSONArray _jaParks = _joRoot.getJSONArray("dataList");
					MyLog.b("_jaParks", _jaParks.toString());
					ArrayList<ModelCollectPark> _arraylist = new ArrayList<ModelCollectPark>();
					for (int i = 0; i < _jaParks.length(); i++) {
			           
						   // optJSONObject gives null for a null or non-object entry, so that
						   // entry is skipped instead of throwing. For example, [null, {...}]
						   // yields a one-item list.
						   if(_jaParks.optJSONObject(i)==null){
							   continue;
						   }else{
							   JSONObject _joPark = _jaParks.getJSONObject(i);
								MyLog.b("_joPark", _joPark.toString());
								ModelCollectPark _collectPark = new ModelCollectPark();
								// Every field from park_id through address is required. One
								// missing key throws JSONException and drops the whole page into
								// the failure callback.
								_collectPark.setPark_id(_joPark.getLong("park_id"));
								_collectPark.setPark_name(_joPark.getString("park_name"));
								_collectPark.setCollect_id(_joPark.getLong("collect_id"));
								// lat and lng arrive as strings and go through Double.valueOf, so
								// "31.2" becomes 31.2. Non-numeric text throws
								// NumberFormatException rather than JSONException.
								_collectPark.setLat(Double
										.valueOf(_joPark.getString("lat")));
								_collectPark.setLng(Double.valueOf(_joPark
										.getString("lng")));
								_collectPark.setType(_joPark.getString("type"));
								_collectPark.setCount(_joPark.getInt("count"));
								_collectPark.setAddress(_joPark.getString("address"));
								_arraylist.add(_collectPark);
						   }
						
					}
					delegate.getParkCollectListSuccess(_arraylist);
				} else {
					String error = _joRoot.getString("msg");
					delegate.getParkCollectListFailed(error);
				}
			} catch (JSONException e) {
				MyLog.b("JSONException", e.toString());
				e.printStackTrace();
				delegate.getParkCollectListFailed("网络异常，请重试！");
			}
		} else {
			delegate.getParkCollectListFailed("网络异常，请重试！");
		}
		return false;
	}

	public static interface ProtocolGetParkCollectListDelegate {
		void getParkCollectListSuccess(
				ArrayList<ModelCollectPark> collectParks);

		void getParkCollectListFailed(String errorMessage);
	}
}
