/*
 * Asks the server to save one parking spot for the current user and forwards the reply's msg to a
 * delegate. setParkId supplies the park, and packageProtocol adds the uid from ModelUserInfo as a
 * string, then logs the url with the body. parseProtocol calls getParkCollectSaveSuccess with msg
 * for every status value. It calls getParkCollectSaveFailed only for a null reply or a JSON error.
 */
package com.renvatec;

import com.models.ModelUserInfo;
import com.tools.MyLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//添加车位收藏的接口
public class ProtocolGetParkCollectSave extends ProtocolBase {
	static final String CMD = "park/collectsave.do";
	private ProtocolGetParkCollectSaveDelegate delete;

	public ProtocolGetParkCollectSave setDelete(
			ProtocolGetParkCollectSaveDelegate delete) {
		this.delete = delete;
		return this;
	}

	/**
	 * Stays null until setParkId runs. org.json put with a null value drops the key, so an unset
	 * id leaves park_id out of the body.
	 */
	Long parkId;

	public void setParkId(Long parkId) {
		this.parkId = parkId;
	}

	/**
	 * 得到url的地址 需要填写每个接口的的地址
	 */
	@Override
	public String getUrl() {
		return "http://203.0.113.57:8000/" + CMD;
	}

	/**
	 * 把要发给服务器的请求信息加进去
	 */
	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("park_id", parkId);
			MyLog.b("packageProtocol", "packageProtocol"+ModelUserInfo.getInstance().getUid());
			// The uid is concatenated onto an empty string so it is sent as a JSON string.
			_joRequest.put("user_id", ""+ModelUserInfo.getInstance().getUid());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MyLog.e("_joRequest", "_joRequest:"+getUrl()+_joRequest.toString());
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (strResponse != null) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			MyLog.e("返回结果：", "返回结果："+ strResponse);
			try {
				JSONObject _joCollect = new JSONObject(_jtParser);
				// getInt accepts either a JSON number or numeric text such as "0". A reply without
				// status or msg ends in the failure callback.
				int status = _joCollect.getInt("status");
				if (status == 0) {
					String message=_joCollect.getString("msg");
					delete.getParkCollectSaveSuccess(message);
				}else if(status==1){
					String message=_joCollect.getString("msg");
					delete.getParkCollectSaveSuccess(message);
				}else {
					String message=_joCollect.getString("msg");
					delete.getParkCollectSaveSuccess(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delete.getParkCollectSaveFailed("网络异常，请重试！");
			}
		} else {
			delete.getParkCollectSaveFailed("网络异常，请重试！");
		}
		return false;
	}

	public static interface ProtocolGetParkCollectSaveDelegate {
		void getParkCollectSaveSuccess(String msg);

		void getParkCollectSaveFailed(String errorMessage);
	}

}
