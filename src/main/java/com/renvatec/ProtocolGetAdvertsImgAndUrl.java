/*
 * Fetches the advert list. No request parameters are sent, and each entry of the reply's dataList
 * becomes a Model_Advert; the delegate receives them together as one list.
 */
package com.renvatec;

import com.models.Model_Advert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetAdvertsImgAndUrl extends ProtocolBase {
	static final String CMD = "advertGetAdverts.do";

	@Override
	public String getUrl() {
		return URL + CMD;
	}

	public interface ProtocolGetAdvertsImgAndUrlDelegate {
		public void GetAdvertsImgAndUrlSuccess(ArrayList<Model_Advert> adverts);
		public void GetAdvertsImgAndUrlFailed(String error);
	}

	ProtocolGetAdvertsImgAndUrlDelegate delegate;

	/**
	 * Named setDelegate here, while the other request classes use setDelegage; it also returns
	 * this for chaining.
	 */
	public ProtocolGetAdvertsImgAndUrl setDelegate(
			ProtocolGetAdvertsImgAndUrlDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	@Override
	public String packageProtocol() {


		// No parameters are sent; the body is an empty string, not an empty JSON object.
		return "";
	}

	@Override
	public boolean parseProtocol(String strResponse) {

		if (null != strResponse) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joVerson = new JSONObject(_jtParser);
				int status = _joVerson.getInt("status");
				if (status == 0) {
					JSONArray jaParks = _joVerson.getJSONArray("dataList");
					ArrayList<Model_Advert> arraylist=new ArrayList<Model_Advert>();
					// An empty dataList yields success with an empty list; any entry missing one
					// of the five keys aborts the whole list with the network-error message.
					for (int i = 0; i < jaParks.length(); i++) {
						JSONObject joPark = jaParks.getJSONObject(i);
						Model_Advert advert =new Model_Advert();
						advert.set_advert_id(joPark.getInt("advert_id"));
						// The advert_img value is stored through set_URLtail.
						advert.set_URLtail(joPark.getString("advert_img"));
						advert.set_advert_name(joPark.getString("advert_name"));
						advert.set_advert_url(joPark.getString("advert_url"));
						advert.set_create_time(joPark.getString("create_time"));
						arraylist.add(advert);
					}
					delegate.GetAdvertsImgAndUrlSuccess(arraylist);
				} else {
					String error = _joVerson.getString("msg");
					delegate.GetAdvertsImgAndUrlFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.GetAdvertsImgAndUrlFailed("网络异常，请重试！");
			}
		}else{
			delegate.GetAdvertsImgAndUrlFailed("网络异常，请重试！");			
		}
		return false;
	}
}
