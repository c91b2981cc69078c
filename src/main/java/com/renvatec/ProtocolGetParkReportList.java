/*
 * Requests one page of the user's correction reports and turns the reply into ModelReportList
 * objects. setPageStart and setPageSize fill the paging fields that packageProtocol sends with the
 * user id, then parseProtocol builds the list and hands it, or a message, to the delegate set
 * through setDelegate. Both paging fields are sent as 0 when their setters are never called.
 */
package com.renvatec;

import com.models.ModelReportList;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <ul>
 * <li>描述: 纠错列表 接口</li>
 * </ul>
 */
public class ProtocolGetParkReportList extends ProtocolBase
{

	private ProtocolGetParkReportListDelegate delegate;
	String CMD = "park/reportlist.do";
	int pageStart;
	int pageSize;

	public ProtocolGetParkReportList()
	{
	}

	public void setPageStart(int pageStart)
	{
		this.pageStart = pageStart;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public ProtocolGetParkReportList setDelegate(
			ProtocolGetParkReportListDelegate delegate)
	{
		this.delegate = delegate;
		return this;
	}

	public interface ProtocolGetParkReportListDelegate
	{
		public void getParkReprotListSuccess(ArrayList<ModelReportList> list);

		public void getParkReprotListFailed(String msg);
	}

	public String getUrl()
	{
		return "http://203.0.113.1:8000/"+CMD;
	}

	public String packageProtocol()
	{
		JSONObject _joRequest = new JSONObject();
		try
		{
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("pageStart", pageStart);
			_joRequest.put("pageSize", pageSize);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		MyLog.e("_joRequest", _joRequest.toString() + "");
		return _joRequest.toString();
	}

	public boolean parseProtocol(String strResponse)
	{
		MyLog.b("返回消息：", strResponse+"");
		if (strResponse != null)
		{
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try
			{
				JSONObject _joRoot = new JSONObject(_jtParser);
				int status = _joRoot.getInt("status");
				if (status == 0)
				{
					// Every report field except price_type is read with a strict getter, so one
					// missing or mistyped key in any entry discards the whole page through the
					// JSONException branch.
					JSONArray _jaReports = _joRoot.getJSONArray("dataList");
					ArrayList<ModelReportList> _arraylist = new ArrayList<ModelReportList>();
					// An empty dataList still reaches the success callback, with an empty list.
					for (int i = 0; i < _jaReports.length(); i++)
					{

						JSONObject _jaReport = _jaReports.getJSONObject(i);
						ModelReportList _mReprost = new ModelReportList();

						_mReprost.setStatus(_jaReport.getString("status"));
						_mReprost.setPark_name(_jaReport.getString("park_name"));
						_mReprost.setLng(_jaReport.getDouble("lng"));
						_mReprost.setType(_jaReport.getString("type"));
						_mReprost.setPhoto(_jaReport.getString("photo"));
						// optString yields an empty string when price_type is absent, so this is
						// the only key an entry may omit.
						_mReprost.setPrice_type(_jaReport.optString("price_type"));
						_mReprost.setPrice(_jaReport.getInt("price"));
						_mReprost.setUpdate_time(_jaReport
								.getString("update_time"));
						_mReprost.setAddress(_jaReport.getString("address"));
						_mReprost
								.setCreate_time(_jaReport
										.getString("create_time"));
						_mReprost.setLat(_jaReport.getDouble("lat"));
						_mReprost.setReport_id(_jaReport.getLong("report_id"));
						_arraylist.add(_mReprost);

					}

					delegate.getParkReprotListSuccess(_arraylist);
				} else if (status == 2)
				{
					String error = _joRoot.getString("msg");
					String errorString = "";
					if (error.equals("无上报"))
					{
						errorString = "您没有纠错记录了！";
					}
					delegate.getParkReprotListFailed(errorString);
				} else
				{
					delegate.getParkReprotListFailed(_joRoot.getString("msg"));
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				delegate.getParkReprotListFailed("网络异常，请重试！");
			}
		} else
		{
			delegate.getParkReprotListFailed("网络异常，请重试！");
		}
		// Always false; results travel only through the delegate.
		return false;
	}
}
