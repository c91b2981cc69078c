/*
 * Submits a new parking report. The setters fill address, name, coordinates, price, price type,
 * type and photo, and packageProtocol serialises them together with the current user id.
 * parseProtocol then relays the server's msg to the delegate's success or failure method. Unset
 * number fields are sent as 0, while unset string fields are left out, since put with a null value
 * removes the key in org.json.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <ul>
 * <li>描述: 提交上报的接口</li>
 * </ul>
 */
public class ProtocolGetParkReportSave extends ProtocolBase
{
	static final String CMD = "reportsave.do";
	private ProtocolGetParkReportSaveDelegate delegate;
	public ProtocolGetParkReportSave setDelegate(
			ProtocolGetParkReportSaveDelegate delegate)
	{
		this.delegate = delegate;
		return this;
	}

	public interface ProtocolGetParkReportSaveDelegate
	{
		public void getProtocolParkReprotSaveSuccess(String msg);

		public void getProtocolParkReprotSaveFailed(String msg);
	}

	public ProtocolGetParkReportSave()
	{
	}

	String address;
	String park_name;
	double lat;
	double lng;
	double price;
	String type;
	String photo;
	/**
	 * Sent under the key price_type, unlike the field name.
	 */
	int pricetype;

	public void setPhoto(String photo)
	{
		this.photo = photo;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setPricetype(int pricetype)
	{
		this.pricetype = pricetype;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public void setLng(double lng)
	{
		this.lng = lng;
	}

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	public void setPark_name(String park_name)
	{
		this.park_name = park_name;
	}

	public String getUrl()
	{
		return "http://203.0.113.1:8000/" + CMD;
	}

	public String packageProtocol()
	{
		JSONObject _joRequest = new JSONObject();
		try
		{
			_joRequest.put("address", address);
			_joRequest.put("park_name", park_name);
			_joRequest.put("type", type);
			_joRequest.put("photo", photo);
			_joRequest.put("price_type", pricetype);
			_joRequest.put("price", price);
			_joRequest.put("lat", lat);
			_joRequest.put("lng", lng);
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		MyLog.b("上报发送请求的参数：", "参数：" + _joRequest.toString());
		return _joRequest.toString();
	}

	public boolean parseProtocol(String strResponse)
	{
		MyLog.e("上报ProtocolGetParkReportSave", "strResponse " + strResponse+"");
		// A null response is reported as a failure with the same fixed retry message used for
		// unparsable replies.
		if (strResponse != null)
		{
			JSONTokener _jtParse = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParse);
				int status = _joRoot.getInt("status");
				// Status 0 is success, and both branches forward the server's msg; a reply without
				// msg falls through to the fixed retry message.
				if (status ==0) {
					String success = _joRoot.getString("msg");
					delegate.getProtocolParkReprotSaveSuccess(success);
				} else {
					String fail = _joRoot.getString("msg");
					delegate.getProtocolParkReprotSaveFailed(fail);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getProtocolParkReprotSaveFailed("网络异常，请重试！");
			}
		} else {
			delegate.getProtocolParkReprotSaveFailed("网络异常，请重试！");
		}
		
		// Always false; the outcome is delivered only through the delegate.
		return false;
	}
}
