/*
 * Requests one page of goods entries and delivers them to a delegate as ModelGoods objects.
 * setPageStart and setPageSize are the only request fields and are 0 until set. No user id is
 * sent. parseProtocol turns each dataList object into a ModelGoods and calls
 * getParkIntegralSuccess with the list. Otherwise it calls getParkIntegralFail with msg or a fixed
 * message.
 */
package com.renvatec;

import com.models.ModelGoods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 积分商城列表
 */
public class ProtocolGetParkIntegral extends ProtocolBase {
	static final String CMD = "goodsInfolist.do";
	ProtocolGetParkIntegralDelegate delegate;

	public ProtocolGetParkIntegral setDelegate(
			ProtocolGetParkIntegralDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	int pageStart;
	int pageSize;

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
			_joRequest.put("pageStart", pageStart);
			_joRequest.put("pageSize", pageSize);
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

				if (status.intValue() == 0) {
					JSONArray _jaParks = _joRoot.getJSONArray("dataList");
					ArrayList<ModelGoods> _arraylist = new ArrayList<ModelGoods>();
					for (int i = 0; i < _jaParks.length(); i++) {
						// getJSONObject throws for any entry that is not an object. A single null
						// in dataList therefore sends the whole page to the failure callback.
						JSONObject _joPark = _jaParks.getJSONObject(i);
						ModelGoods _good = new ModelGoods();
						_good.setGoods_id(_joPark.getLong("goods_id"));
						_good.setPic_url(_joPark.getString("pic_url"));
						_good.setGoods_name(_joPark.getString("goods_name"));
						_good.setType(_joPark.getString("type"));
						// count and integral arrive as text and go through Integer.valueOf, so "7"
						// becomes 7. A decimal such as "7.5" throws NumberFormatException, which
						// falls outside the JSONException handler.
						_good.setCount(Integer.valueOf(_joPark.getString("count")));
						_good.setIntegral(Integer.valueOf(_joPark.getString("integral")));
						
						_arraylist.add(_good);
					}
					// An empty dataList still reports success, with an empty list.
					delegate.getParkIntegralSuccess(_arraylist);
				} else {
					String error = _joRoot.getString("msg");
					delegate.getParkIntegralFail(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getParkIntegralFail("网络异常，请重试！");
			}
		} else {
			delegate.getParkIntegralFail("网络异常，请重试！");
		}
		return false;
	}

	public static interface ProtocolGetParkIntegralDelegate {
		void getParkIntegralSuccess(ArrayList<ModelGoods> goods);

		void getParkIntegralFail(String message);
	}
}
