/*
 * Pages through the user's orders via park/orderInfolist.do, sending the stored user id and token
 * with the page start and size. parseProtocol turns each dataList entry into a ModelOrder and
 * passes the list to the delegate. A dataList too short to hold an entry is reported as a failure
 * with a no-more message, not as an empty success.
 */
package com.renvatec;

import com.models.ModelOrder;
import com.models.ModelUserInfo;
import com.tools.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolGetParkOrderList extends ProtocolBase {

	ProtocolGetParkOrderListDelete delete;
	String CMD ="park/orderInfolist.do";

	public int getPageStart() {
		return pageStart;
	}

	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Created once per instance; parseProtocol appends to it, and the delegate receives this same
	 * list object.
	 */
	ArrayList<ModelOrder> marray = new ArrayList<ModelOrder>();
	int pageStart;
	int pageSize;
	public ProtocolGetParkOrderList setDelete(ProtocolGetParkOrderListDelete deleget) {
		this.delete=deleget;
		return this;
	}

	public interface ProtocolGetParkOrderListDelete {
		void getOrderListSuccess(ArrayList<ModelOrder> getInfoList);

		void getOrderListFailed(String error);
	}

	@Override
	public String getUrl() {
		
		// 协议接口地址
		return "http://203.0.113.1:8000/" + CMD;
	}

	

	@Override
	public String packageProtocol() {
		JSONObject _joject = new JSONObject();
		
		try {
			_joject.put("user_id", ModelUserInfo.getInstance().getUid());
			_joject.put("token", ModelUserInfo.getInstance().getToken());
			_joject.put("pageStart", pageStart);
			_joject.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		MyLog.b("OrderList", _joject.toString());
		return _joject.toString();
	}

	@Override
	public boolean parseProtocol(String strResponse) {
		
		MyLog.b("返回的数据", strResponse);
		if (strResponse != null) {
			try {
				JSONObject _joString = new JSONObject(strResponse);
			     int status = _joString.getInt("status");
			     if(status==0){
			    	 
			    	 // dataList is taken as text so that its length can be checked before parsing.
			    	 String arrayString = _joString.getString("dataList");
			    	 
			    	 // Fewer than 4 characters cannot hold an array with an object in it: "[]" has
			    	 // length 2 and ends here as a failure, while "[{}]" has exactly 4 and is
			    	 // parsed.
			    	 if(arrayString.length() < 4){
			    		 String errorMessage="没有消息了！";
			    		 delete.getOrderListFailed(errorMessage);
			    		 // Returns early so the parse loop and the success call are skipped.
			    		 return false;
			    	 }
			    	 
			    	 JSONArray _jarray = new JSONArray(arrayString);
			    	 
			    	 // Each entry needs all four fields; one missing key sends the whole reply to
			    	 // the catch.
			    	 for(int i=0; i<_jarray.length();i++){
			    		 JSONObject jsonObject = _jarray.getJSONObject(i);
			    		 ModelOrder _order = new ModelOrder();
			    		 _order.setCreate_date(jsonObject.getString("create_date"));
			    		 _order.setGoods_name(jsonObject.getString("goods_name"));
			    		 _order.setOrder_id(jsonObject.getLong("order_id"));
			    		 _order.setVoucher_code(jsonObject.getString("voucher_code"));
			    		 marray.add(_order);
			    	 }
			    	 
			    	 delete.getOrderListSuccess(marray);
			     }
			     else if(status==1){
			    	 String message = _joString.getString("msg");
			    	 delete.getOrderListFailed(message);
			     }
			     else if(status==2){
			    	 String message = _joString.getString("msg");
			    	 delete.getOrderListFailed(message);
			     }
			     else if(status==3){
			    	 String message = _joString.getString("msg");
			    	 delete.getOrderListFailed(message);
			     }
			} catch (JSONException e) {
				
				e.printStackTrace();
				delete.getOrderListFailed("网络异常，请重试！");
			}
		} else {
			delete.getOrderListFailed("网络异常，请重试！");
		}
		
	
		// Always false; results travel through the delegate.
		return false;
	}

}
