/*
 * Searches for parking lots around a point. The setters fill coordinates, radius and keyword,
 * packageProtocol sends them with the user id, and parseProtocol maps dataList into ModelPark
 * objects for the delegate. The success callback also carries the status code, so a caller can
 * tell a filled list from the status 1 and 2 cases, which arrive with a null list. The delegate
 * must be set before parsing.
 */
package com.renvatec;

import com.models.ModelPark;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <ul>
 * <li>描述: 停车场搜索接口</li>
 * </ul>
 */
public class ProtocolGetParkSearch extends ProtocolBase
{
	static final String CMD = "park/parkSearch.do";
	ProtocolGetParkSearchDelegate delegate;

	public ProtocolGetParkSearch setDelegate(
			ProtocolGetParkSearchDelegate delegate)
	{
		this.delegate = delegate;
		return this;
	}

	public ProtocolGetParkSearch()
	{
	}

	double lat;
	double lng;
	String type;
	int searchRadius;
	String keyWord;

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	public void setLng(double lng)
	{
		this.lng = lng;
	}

	public void setSearchRadius(int searchRadius)
	{
		this.searchRadius = searchRadius;
	}

	public void setKeyWord(String keyWord)
	{
		this.keyWord = keyWord;
	}

	public String getUrl()
	{
		return "http://203.0.113.1:8000/" + ProtocolGetParkSearch.CMD;
	}

	public String packageProtocol()
	{
		JSONObject joRequest = new JSONObject();
		try
		{
			joRequest
					.put("user_id", ModelUserInfo.getInstance().getUid());
			joRequest.put("lng", lng);
			joRequest.put("lat", lat);
			joRequest.put("type","123");
			joRequest.put("search_radius", searchRadius);
			joRequest.put("key_word", keyWord);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		MyLog.b("====ProtocolGetParkList===", "=====" + joRequest.toString()+"");
		return joRequest.toString();
	}

	public boolean parseProtocol(String strResponse)
	{
		MyLog.b("委托里面的返回数据", "strResponse:" + strResponse+"");
		if (strResponse != null)
		{
			JSONTokener jtParser = new JSONTokener(strResponse);
			try
			{
				JSONObject joRoot = new JSONObject(jtParser);
				// status is read as text and converted with Integer.valueOf; the comparisons below
				// unbox it to an int.
				Integer status = Integer.valueOf(joRoot.getString("status"));
				if (status == 0)
				{
					JSONArray jaParks = joRoot.getJSONArray("dataList");
					ArrayList<ModelPark> arraylist = new ArrayList<ModelPark>();
					// An empty dataList yields an empty list with status 0, distinct from the null
					// list of statuses 1 and 2.
					for (int i = 0; i < jaParks.length(); i++)
					{

						JSONObject joPark = jaParks.getJSONObject(i);
						ModelPark park = new ModelPark();
						// lat, lng and capacity are read as strings and converted with
						// Double.valueOf or Integer.valueOf, while park_id and count are read as
						// numbers directly.
						park.setParkId(joPark.getInt("park_id"));
						park.setName(joPark.getString("park_name"));
						park.setLatitute(Double.valueOf(joPark
								.getString("lat")));
						park.setLongitute(Double.valueOf(joPark
								.getString("lng")));
						park.setType(joPark.getString("type"));
						park.setCapacity(Integer.valueOf(joPark
								.getString("capacity")));
						park.setAddress(joPark.getString("address"));
						park.setIs_act(joPark.getString("is_act"));
						park.setCount(joPark.getInt("count"));
						arraylist.add(park);
					}
					delegate.getParkListSuccess(status, arraylist);

				} else if (status == 1 || status == 2)
				{
					delegate.getParkListSuccess(status, null);
				} else
				{
					String error = joRoot.getString("msg");
					delegate.getParkListFail(error);

				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				delegate.getParkListFail("网络异常，请重试！");
			}
		} else
		{
			delegate.getParkListFail("网络异常，请重试！");
		}
		return false;
	}

	public interface ProtocolGetParkSearchDelegate
	{
		public void getParkListSuccess(int status,ArrayList<ModelPark> list);

		public void getParkListFail(String msg);

	}

}
