// Stand-in for the AMap navigation engine (com.autonavi.tbt, a native engine not served anywhere): the callbacks that
// the engine makes; the app's rsk.TBTCallback implements them.
package com.autonavi.tbt;

public interface IFrameForTBT {
	void requestHttp(int moduleID, int connectID, int type, String url, String head, byte[] data, int dataLength);

	void updateNaviInfo(DGNaviInfo dgNaviInfo);

	void playNaviSound(int soundType, String soundStr);

	void endEmulatorNavi();

	void arriveWay(int wayId);

	void offRoute();

	void carLocationChange(CarLocation carLocation);

	void setRouteRequestState(int state);
}
