package com.renvatec;

import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Deletes one of the user's cars by its id, then tells the delegate which list position the
 * deletion was for, so the caller can drop that row.
 */
public class ProtocolCarDeleteCarno extends ProtocolBase {

	static final String CMD = "carDeleteCarno.do";
	/**
	 * The position is never sent to the server; it is kept only to be echoed back in
	 * carDeleteCarnoSuccess.
	 */
	private int position;
	/**
	 * Defaults to 0 if setCarId is not called, and 0 is then sent as car_id.
	 */
	private int carId;

	public void setPosition(int position) {
		this.position = position;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	@Override
	public String getUrl() {
		return URL + CMD;
	}

	public interface ProtocolCarDeleteCarnoDelegate {
		public void carDeleteCarnoSuccess(int position);

		public void carDeleteCarnoFailed(String error);
	}

	private ProtocolCarDeleteCarnoDelegate delegate;

	public ProtocolCarDeleteCarno setDelegage(ProtocolCarDeleteCarnoDelegate delegate) {
		this.delegate = delegate;
		return this;
	}

	@Override
	public String packageProtocol() {
		JSONObject joRequest = new JSONObject();
		try {
			joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			joRequest.put("car_id", this.carId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		if (null != strResponse) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try {
				JSONObject _joRoot = new JSONObject(_jtParser);
				int status = _joRoot.getInt("status");
				// Success reports the stored position, e.g. setPosition(3) before the request
				// yields carDeleteCarnoSuccess(3).
				if (status == 0) {
					delegate.carDeleteCarnoSuccess(position);
				} else {
					String error = _joRoot.getString("msg");
					delegate.carDeleteCarnoFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.carDeleteCarnoFailed("网络异常，请重试！");
			}
		} else {
			delegate.carDeleteCarnoFailed("网络异常，请重试！");
		}
		return false;
	}
}
