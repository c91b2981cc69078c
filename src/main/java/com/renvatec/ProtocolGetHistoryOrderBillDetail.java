/*
 * Fetches the detail of one past order by bill id. The reply's top-level order_state_type decides
 * which fields are read from its data object. The filled ModelHistoryOrderDetail then goes to the
 * delegate.
 */
package com.renvatec;

import com.models.ModelHistoryOrderDetail;
import com.models.ModelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProtocolGetHistoryOrderBillDetail  extends ProtocolBase {
		
	static final String CMD = "getHistoryOrderBillDetail.do";

	@Override
	public String getUrl() {
		return URL + CMD;
	}

	public interface ProtocolGetHistoryOrderBillDetailDelegate {
		public void getHistoryOrderBillDetailSuccess(ModelHistoryOrderDetail m);
		public void getHistoryOrderBillDetailFailed(String error);
	}

	ProtocolGetHistoryOrderBillDetailDelegate delegate;

	public ProtocolGetHistoryOrderBillDetail setDelegage(ProtocolGetHistoryOrderBillDetailDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	
	/**
	 * Null until setData runs, which leaves bill_id out of the request body.
	 */
	String bill_id;
	public void setData(String bill_id){
		this.bill_id=bill_id;
		
	}

	@Override
	public String packageProtocol() {
		JSONObject _joRequest = new JSONObject();
		try {
			_joRequest.put("user_id", ModelUserInfo.getInstance().getUid());
			_joRequest.put("bill_id", bill_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _joRequest.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {

		if (null != strResponse) {
			JSONTokener _jtParser = new JSONTokener(strResponse);
			try{
				JSONObject _joResult=new JSONObject(_jtParser);
				int status = _joResult.getInt("status");
				if(status==0){
					// order_state_type sits beside status, not inside data; if it is missing the
					// getter throws and the result is reported as a network error.
					int order_state_type=_joResult.getInt("order_state_type");
					// The data object is required for every type, because it is fetched before the
					// type branch.
					JSONObject obj = _joResult.getJSONObject("data");
					ModelHistoryOrderDetail model=new ModelHistoryOrderDetail();
					model.order_state_type = order_state_type;
					// Type 1 reads the shorter field set; type 2 adds in_time, out_time, fee and
					// total_fee.
					if(order_state_type==1){
						model.bill_id = obj.getString("bill_id");
						model.park_id = obj.getLong("park_id");
						model.park_name = obj.getString("park_name");
						model.park_address = obj.getString("park_address");
						model.carno = obj.getString("carno");
						// getInt reads numbers as whole values, so a fee sent as 12.5 becomes 12;
						// the same holds for reserve_time, fee and total_fee.
						model.order_fee = obj.getInt("order_fee");
						model.order_time = obj.getString("order_time");
						model.reserve_time = obj.getInt("reserve_time");
						model.order_state= obj.getString("order_state");
					}else if(order_state_type==2){
						model.bill_id = obj.getString("bill_id");
						model.park_id = obj.getLong("park_id");
						model.park_name = obj.getString("park_name");
						model.park_address = obj.getString("park_address");
						model.carno = obj.getString("carno");
						model.order_fee = obj.getInt("order_fee");
						model.order_time = obj.getString("order_time");
						model.in_time = obj.getString("in_time");
						model.out_time = obj.getString("out_time");
						model.reserve_time = obj.getInt("reserve_time");
						model.fee = obj.getInt("fee");
						model.total_fee = obj.getInt("total_fee");
						model.order_state = obj.getString("order_state");
					}
					// Any type other than 1 or 2 still reports success, with a model in which only
					// order_state_type is set.
					delegate.getHistoryOrderBillDetailSuccess(model);
				}else{
					String error = _joResult.getString("msg");
					delegate.getHistoryOrderBillDetailFailed(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				delegate.getHistoryOrderBillDetailFailed("网络异常，请重试！");
			}
		} else {
			delegate.getHistoryOrderBillDetailFailed("网络异常，请重试！");
		}
		return false;
	}
}
