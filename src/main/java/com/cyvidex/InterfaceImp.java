/*
 * Sends parking-service requests and receives their results through delegate callbacks. Each
 * request method builds a new protocol object, registers this instance as its delegate, copies the
 * arguments onto it and hands it to a new Network with send. The class holds no fields, so
 * requests share no state and can be issued in any order. Results arrive on the matching Success
 * or Failed method of the delegate interfaces it implements.
 */
package com.cyvidex;

import com.models.ModelMessage;
import com.models.ModelParkCount;
import com.models.ModelParkDetail;
import com.models.ModelReportList;
import com.models.ModelUserInfo;
import com.renvatec.ProtocolGetParkCollectSave;
import com.renvatec.ProtocolGetParkCountList;
import com.renvatec.ProtocolGetParkDetail;
import com.renvatec.ProtocolGetParkLogin;
import com.renvatec.ProtocolGetParkMeaageList;
import com.renvatec.ProtocolGetParkReportList;
import com.renvatec.ProtocolGetParkReportSave;
import com.tools.Network;

import java.util.ArrayList;

public class InterfaceImp implements 
ProtocolGetParkCountList.ProtocolGetParkCountListDelegate,ProtocolGetParkDetail.ProtocolGetParkDetailDelegate,ProtocolGetParkLogin.ProtocolGetParkLoginDelegate,
ProtocolGetParkCollectSave.ProtocolGetParkCollectSaveDelegate,ProtocolGetParkReportList.ProtocolGetParkReportListDelegate,ProtocolGetParkReportSave.ProtocolGetParkReportSaveDelegate
,ProtocolGetParkMeaageList.ProtocolGetParkMessageListDelegate
{
	//搜索停车位详情
		public void serachParkDetail( int parkid)
		{
			// Setting the delegate before send ties this request's outcome to getParkDetailSuccess
			// or getParkDetailFailed.
			ProtocolGetParkDetail _protocol =new ProtocolGetParkDetail().setDelegate(this);
			_protocol.setParkid(parkid);
			new Network().send(_protocol, 1, true, false);
		}
	    public void getParkDetailSuccess(ModelParkDetail parkDetail)
		{
			
		}
		public void getParkDetailFailed(String errorMessage) {
			
			
		}
	//搜索登录
		public void  serachParkLogin(String account,String password)
		{
			ProtocolGetParkLogin _protocol=new ProtocolGetParkLogin().setDelegage(this);
			_protocol.setAccount(account);
			_protocol.setPassword(password);
			// The two boolean flags here are the reverse of those passed by every other request
			// method in this class: false, true instead of true, false.
			new Network().send(_protocol, 1, false, true);
		}
		@Override
		public void getLoginSuccess(ModelUserInfo userinfo) {
		
			
		}
		@Override
		public void getLoginFailed(String errorMessage) {
		
			
		}
	//搜索停车位收藏保存
		public void serachParkCollectSava(Long parkId)
		{
			// The delegate setter on this protocol is named setDelete; its return value is the
			// object that setParkId configures and send transmits.
			ProtocolGetParkCollectSave _protocol=new ProtocolGetParkCollectSave().setDelete(this);
			_protocol.setParkId(parkId);
			new Network().send(_protocol, 1, true, false);
		}
		@Override
		public void getParkCollectSaveSuccess(String ColletRequest) {
		}
		@Override
		public void getParkCollectSaveFailed(String errorMessage) {
			
		}
	//搜索用户报有效车位
		public void searchParkReprotList(int pageStatr,int pageSize)
		{
			ProtocolGetParkReportList _protocole=new ProtocolGetParkReportList().setDelegate(this);
			_protocole.setPageSize(pageSize);
			// The start value is the page number times 8, not times pageSize: page 0 sends start 0
			// and page 2 sends start 16, while pageSize is sent unchanged.
			_protocole.setPageStart(pageStatr*8);
			new Network().send(_protocole,1, true, false);
		}
		@Override
		public void getParkReprotListSuccess(ArrayList<ModelReportList> array) {
		}
		@Override
		public void getParkReprotListFailed(String errorMessage) {
		}
	//搜索保存用户报的有效车位
		public void searchParkReprotSave(String address, double lat,
				double lng, double price, int pricetype, String type)
		{
			ProtocolGetParkReportSave _protocole=new ProtocolGetParkReportSave().setDelegate(this);
			_protocole.setAddress(address);
			_protocole.setLat(lat);
			_protocole.setLng(lng);
			_protocole.setPrice(price);
			_protocole.setPricetype(pricetype);
			_protocole.setType(type);
			new Network().send(_protocole,1,true,false);
		}
		@Override
		public void getProtocolParkReprotSaveSuccess(String successMessage) {
			
		}
		@Override
		public void getProtocolParkReprotSaveFailed(String errorMessage) {
			
		}
	//搜索个人信息列表
		public void searchParkMessageList(int pageStart,int pageSize)
		{
			ProtocolGetParkMeaageList _protocole=new ProtocolGetParkMeaageList().setDelegate(this);
			// Unlike searchParkReprotList, pageStart is not scaled here and is sent exactly as the
			// caller gives it.
			_protocole.setPageStart(pageStart);
			_protocole.setPageSize(pageSize);
			new Network().send(_protocole,1,true,false);
		}
		@Override
		public void getParkMessageListSuccess(ArrayList<ModelMessage> array) {
			
		}
		@Override
		public void getParkMessageListFailed(String errorMessage) {
			
		}
		/**
		 * These two callbacks belong to the delegate interface of ProtocolGetParkCountList.
		 */
		@Override
		public void getParkListSuccess(ModelParkCount ParkCount) {
			
		}
		@Override
		public void getParkListFailed(String errorMessage) {
			
		}
}
