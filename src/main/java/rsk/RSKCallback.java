/*
 * Most navigation events become Android Messages, sent to a Handler and told apart by the msg_
 * codes; navigation speech goes straight to the TTS player instead. The context and handler given
 * at construction can be swapped with setHandler, and every later event uses the new pair. Several
 * callbacks only log or do nothing.
 */
package rsk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.dorlavik.tingshuo.android.core.tts.utils.SSTTSPlayer;

import com.autonavi.tbt.CarLocation;
import com.tools.MyLog;
import com.tools.Tools;

import java.util.ArrayList;

public class RSKCallback implements IEventCallbackProc {
	Context context;
	Handler handler;
	
	/**
	 * These values go in Message.what, and all eight are distinct, so a receiver can tell the
	 * events apart.
	 */
	public final static int msg_trafficInfo=99;
	public final static int msg_requestTmcRouteSuccess=100;
	public final static int msg_offRoute=102;
	public final static int msg_updateNaviInfo=101;
	public final static int msg_requestTmcRouteFailed=103;
	public final static int msg_arriveWay=104;
	public final static int msg_endEmulatorNavi=105;
	public final static int msg_carLocationChange=106;
	
	public RSKCallback(Context context,Handler handler)
	{
		this.context=context;
		this.handler=handler;
	}
	
	/**
	 * Replaces both context and handler, so later messages go to the new Handler and speech uses
	 * the new context.
	 */
	public void setHandler(Context context,Handler handler)
	{
		this.context=context;
		this.handler=handler;
	}
	
	/**
	 * Only the event code is posted. TBTCallback stores the same info object in the kit's
	 * _currentDgNaviInfo before calling this, so a receiver can read it there.
	 */
	public void updateNaviInfo(TSDGNaviInfo dgNaviInfo) {
		Message msg=new Message();
		msg.what=msg_updateNaviInfo;
		handler.sendMessage(msg);
	}

	public void playNaviSound(String text) {
		MyLog.e("playNaviSound", text);
		// The text is recorded in Tools.lastPalyText before it is spoken, so the most recent
		// prompt can be read from there.
		Tools.lastPalyText=text;
		SSTTSPlayer.getInstance(context).playText(text, "1");
	}

	public void arriveWay(int idex) {
		MyLog.e("arriveWay", "arriveWay");
		Message msg=new Message();
		msg.what=msg_arriveWay;
		handler.sendMessage(msg);
	}

	public void playTrafficSound(String text) {
		MyLog.e("trafficInfo", text);
		Message msg=new Message();
		msg.what=msg_trafficInfo;
		msg.obj=text;
		handler.sendMessage(msg);
	}

	public void offRoute() {
		MyLog.e("offRoute", "offRoute");
		Message msg=new Message();
		msg.what=msg_offRoute;
		handler.sendMessage(msg);
	}

	public void rerouteForTMC() {
		MyLog.e("rerouteForTMC", "rerouteForTMC");
	}

	public void requestTmcRouteSuccess(TSRouteInfo routeInfo) {
		String __result = "";
		// Builds code-length-state entries, each followed by a comma; for example, states (5, 300,
		// 1) and (0, 120, 0) give "5-300-1,0-120-0,".
		ArrayList<TSSegmentStateInfo> __arrayState = routeInfo.getStates();
		for (TSSegmentStateInfo _info : __arrayState) {
			__result = __result + _info.getCode() + "-"
					+ _info.getLength() + "-"
					+ _info.getState()
					+ ",";
		}
		Message msg=new Message();
		msg.what=msg_requestTmcRouteSuccess;
		msg.obj="requestTmcRouteSuccess!"+__result;
		handler.sendMessage(msg);
	}

	public void requestTmcRouteFailed(String strReqRet) {
		MyLog.e("requestTmcRouteFailed", strReqRet);
		Message msg=new Message();
		msg.what=msg_requestTmcRouteFailed;
		msg.obj=strReqRet;
		handler.sendMessage(msg);
	}

	public void updateCarLocation(float dProgress) {
		
	}

	public void routeDestory() {
		MyLog.e("routeDestory", "routeDestory");
	}

	public void showTrafficPanel(byte[] trafficPanelInfo) {
		
	}

	public void updateTMC() {
		
	}

	public void updateCarLocationInMap(TSGeoPoint stGeoPoint) {
		
	}

	public void endEmulatorNavi() {
		Message msg=new Message();
		msg.what=msg_endEmulatorNavi;
		handler.sendMessage(msg);
	}

	public void carLocationChange(CarLocation carLocation) {
		MyLog.e("carLocationChange", "carLocationChange");
		Message msg=new Message();
		msg.what=msg_carLocationChange;
		// The car location fields are copied into a Bundle under their own field names, so a
		// receiver reads them with getData rather than from msg.obj.
		Bundle bundle=new Bundle();
		bundle.putDouble("m_Longitude", carLocation.m_Longitude);
		bundle.putDouble("m_Latitude", carLocation.m_Latitude);
		bundle.putInt("m_Speed", carLocation.m_Speed);
		bundle.putInt("m_CarDir", carLocation.m_CarDir);
		bundle.putInt("m_MatchStatus", carLocation.m_MatchStatus);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
