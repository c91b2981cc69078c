/*
 * Navigation events reach the app through these calls. TBTCallback turns engine callbacks into
 * these calls, and RSKCallback implements them by speaking text or posting messages to a Handler.
 */
package rsk;

import com.autonavi.tbt.CarLocation;

public interface IEventCallbackProc {
	public void updateNaviInfo(TSDGNaviInfo dgNaviInf);

	public void playNaviSound(String text);

	/**
	 * 到达途经点
	 * 
	 * @param idex
	 */
	public void arriveWay(int idex);

	public void playTrafficSound(String text);

	public void offRoute();

	public void rerouteForTMC();

	/**
	 * 路线计算请求成功
	 * 
	 * @param routeInfo
	 */
	public void requestTmcRouteSuccess(TSRouteInfo routeInfo);

	public void requestTmcRouteFailed(String strReqRet);

	/**
	 * Receives the driven distance divided by the route length, as computed in TBTCallback.
	 */
	public void updateCarLocation(float dProgress);

	public void routeDestory();

	public void showTrafficPanel(byte[] trafficPanelInfo);

	public void updateTMC();

	public void updateCarLocationInMap(TSGeoPoint stGeoPoint);

	public void endEmulatorNavi();

	public void carLocationChange(CarLocation carLocation);
}
