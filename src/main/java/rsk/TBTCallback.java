/*
 * Adapts the TBT engine's IFrameForTBT callbacks to the app's IEventCallbackProc and converts
 * engine types into TS types on the way. It shares state with the TSRouteStateKit: each guidance
 * update is stored as _currentDgNaviInfo, a successful route computation is stored as
 * _currentRouteInfo, and route destruction clears that route. Route results arrive through
 * setRouteRequestState, where state 1 builds a full TSRouteInfo and states 2 to 11 become failure
 * messages. Engine HTTP requests are handed to a new HttpRequest, which is given the TBT instance
 * and then started.
 */
package rsk;

import com.autonavi.tbt.CarLocation;
import com.autonavi.tbt.DGNaviInfo;
import com.autonavi.tbt.IFrameForTBT;
import com.autonavi.tbt.LocationCode;
import com.autonavi.tbt.RoadStatus;
import com.autonavi.tbt.TBT;
import com.tools.HttpRequest;
import com.tools.MyLog;

public class TBTCallback implements IFrameForTBT {

	/**
	 * The engine and the kit are dereferenced without checks, so both must be non-null by the time
	 * callbacks arrive.
	 */
	TBT _tbt = null;
	IEventCallbackProc _eventProc = null;
	TSRouteStateKit _sdk;

	public TBTCallback(TSRouteStateKit sdk, TBT tbt, IEventCallbackProc iEvent) {
		_tbt = tbt;
		_eventProc = iEvent;
		_sdk = sdk;
	}

	public void requestHttp(int moduleID, int connectID, int type, String url,
			String head, byte[] data, int dataLength) {
		HttpRequest http = new HttpRequest(_tbt, moduleID, connectID, type,
				url, head, data, dataLength);

		http.start();
	}

	public void updateNaviInfo(DGNaviInfo dgNaviInfo) {
		float _routeLength = _tbt.getRouteLength();
		// The driven distance is the total length minus the remaining distance. For example, a
		// 10000 route with 2500 remaining gives 7500, which is reported as progress 0.75.
		float _carPosition = _routeLength - dgNaviInfo.m_RouteRemainDis;
		
		_eventProc.updateCarLocation(_carPosition / _routeLength);

		// The map position reuses the raw longitude, latitude and car direction, stored as lon,
		// lat and degree.
		TSGeoPoint _car = new TSGeoPoint();
		_car.lon = dgNaviInfo.m_Longitude;
		_car.lat = dgNaviInfo.m_Latitude;
		_car.degree = dgNaviInfo.m_CarDirection;
		_eventProc.updateCarLocationInMap(_car);
		
		
		// 将DGNaviInfo 转换成 TSDGNaviInfo
		TSDGNaviInfo naviInfo= new TSDGNaviInfo();
		naviInfo.m_Type=dgNaviInfo.m_Type;
		naviInfo.m_CurRoadName=dgNaviInfo.m_CurRoadName;
		naviInfo.m_NextRoadName=dgNaviInfo.m_NextRoadName;
		naviInfo.m_SAPADist=dgNaviInfo.m_SAPADist;
		naviInfo.m_CameraDist=dgNaviInfo.m_CameraDist;
		naviInfo.m_CameraType=dgNaviInfo.m_CameraType;
		naviInfo.m_CameraSpeed=dgNaviInfo.m_CameraSpeed;
		naviInfo.m_Icon=dgNaviInfo.m_Icon;
		naviInfo.m_RouteRemainDis=dgNaviInfo.m_RouteRemainDis;
		naviInfo.m_RouteRemainTime=dgNaviInfo.m_RouteRemainTime;
		naviInfo.m_SegRemainDis=dgNaviInfo.m_SegRemainDis;
		naviInfo.m_SegRemainTime=dgNaviInfo.m_SegRemainTime;
		naviInfo.m_CarDirection=dgNaviInfo.m_CarDirection;
		naviInfo.m_Longitude=dgNaviInfo.m_Longitude;
		naviInfo.m_Latitude=dgNaviInfo.m_Latitude;
		naviInfo.m_LimitedSpeed=dgNaviInfo.m_LimitedSpeed;
		naviInfo.m_CurSegNum=dgNaviInfo.m_CurSegNum;
		naviInfo.m_CurLinkNum=dgNaviInfo.m_CurLinkNum;
		naviInfo.m_CurPointNum=dgNaviInfo.m_CurPointNum;
		
		// The info is stored on the kit before the listener is notified, so code run from
		// updateNaviInfo already sees the new info.
		_sdk._currentDgNaviInfo=naviInfo;
		
		_eventProc.updateNaviInfo(naviInfo);
	}

	public void showCross(int picFormat, byte[] picBuf1, byte[] picBuf2,
			int picSize1, int picSize2) {

	}

	public void hideCross() {

	}

	public void showLaneInfo(byte[] laneBackInfo, byte[] laneSelectInfo) {

	}

	public void hideLaneInfo() {

	}

	public void playNaviSound(int soundType, String soundStr) {
		// soundType 1->Navi, otherwise traffic
		if (_eventProc != null) {
			if (soundType == 1) {
				_eventProc.playNaviSound(soundStr);
			} else {
				MyLog.e("playNaviSound", soundStr);
				_eventProc.playTrafficSound(soundStr);
			}
		}
	}

	public void endEmulatorNavi() {
		// 模拟导航结束

		MyLog.e("TBTCallback", "endEmulatorNavi");
		if (_eventProc != null) {
			_eventProc.endEmulatorNavi();
		}

	}

	public void arriveWay(int wayId) {
		// 到达途经点

		MyLog.e("TBTCallback", "arriveWay");

		if (_eventProc != null) {
			_eventProc.arriveWay(wayId);
		}
	}

	public void offRoute() {
		// 偏航

		if (_eventProc != null) {
			_eventProc.offRoute();
		}

	}

	public void rerouteForTMC(int routeId) {
		// TMC 重算

		if (_eventProc != null) {
			_eventProc.rerouteForTMC();
		}
	}

	public void routeDestroy() {
		// 路径消毁
		_sdk._currentRouteInfo = null;
		// The kit's route is cleared even when there is no listener, so it never keeps pointing at
		// a destroyed route.
		if (_eventProc != null) {
			_eventProc.routeDestory();
		}
	}

	/**
	 * Always reports state 0 to the engine, whatever is currently being spoken.
	 */
	public int getPlayState() {
		// 获取导航播报状态
		return 0;
	}

	public void carLocationChange(CarLocation carLocation) {
		// 当定位的自车位置变化时

		if (_eventProc != null) {
			_eventProc.carLocationChange(carLocation);
		}
	}

	public void setRouteRequestState(int state) {

		MyLog.e("TSRouteStateKit", "setRouteRequestState Begin: " + state);

		switch (state) {
		case 1:
			// 路线计算成功
			MyLog.b("TBT Callback", "init successful");

			// 获取最新的Segment
			int __segmentCount = _tbt.getSegNum();
			// The route info is built from the engine's current route in this order: total length,
			// one point list per segment, guide items, then road states.
			TSRouteInfo _routeInfo = new TSRouteInfo();

			// 获取路线总长度
			_routeInfo.setRouteLength(_tbt.getRouteLength());

			for (int i = 0; i < __segmentCount; i++) {
				_routeInfo.addSegmentGeoInfo(_tbt.getSegCoor(i));
			}
			
			// 获取每一段的转向信息
			_routeInfo.setNaviGuideItem(_tbt.getNaviGuideList());

			for (int i = 0; i < __segmentCount; i++) {
				
				int __lCodeCount = _tbt.getSegLocationCodeNum(i);
				int _segLength = _tbt.getSegLength(i);
				
				// A segment with no location codes still gets one state entry spanning the whole
				// segment, so every segment adds its length to the states list.
				if (__lCodeCount != 0) {
					int _tempSegLength = 0;
					for (int j = 0; j < __lCodeCount; j++) {
						LocationCode __lCode = _tbt.getSegLocationCode(i, j);
						RoadStatus __roadStatus = _tbt
								.getRoadStatus(__lCode.m_Code);
						_routeInfo.addSegmentStateInfo(_tbt.getSegLocationCode(i, j),
								__roadStatus);
						_tempSegLength += __lCode.m_Length;
					}
					// For example, a segment of length 1000 with codes of 400 and 350 gets a
					// filler entry of 250. When the codes sum to 1000 or more, nothing is added.
					if (_tempSegLength < _segLength) {
						// 出现了距离不一致,自己添加一段距离

						LocationCode _code = new LocationCode();
						_code.m_Code = 0;
						_code.m_Length = _segLength - _tempSegLength;
						_code.m_Time = 0;
						_routeInfo.addSegmentStateInfo(_code, null);
					}
				} else {

					// 自己添加,使其等于该段长度
					LocationCode _code = new LocationCode();
					_code.m_Code = 0;
					_code.m_Length = _segLength;
					_code.m_Time = 0;
					_routeInfo.addSegmentStateInfo(_code, null);
				}
			}

			// 返回结果
			if (_eventProc != null) {
				MyLog.b("TSRouteStateKit", "done.");
				// The route is stored on the kit and reported only when a listener exists;
				// otherwise the built route is discarded.
				_sdk._currentRouteInfo = _routeInfo;
				_eventProc.requestTmcRouteSuccess(_routeInfo);
			}

			break;
		case 2:
			// 网络超时
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,网络超时");
			}
			break;
		case 3:
			// 网络失败
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,网络失败");
			}
			break;
		case 4:
			// 请求参数有错
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,请求参数错误");
			}
			break;
		case 5:
			// 返回数据格式错误
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,返回数据格式错误");
			}
			break;
		case 6:
			// 起点周围没有道路
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,起点周围没有道路");
			}
			break;
		case 7:
			// 起点在步行街
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,起点在步行街");
			}
			break;
		case 8:
			// 终点周围无道路
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,终点周围没有道路");
			}
			break;
		case 9:
			// 终点在步行街
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,终点在步行街");
			}
			break;
		case 10:
			// 途经有误
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,途经点周围没有道路");
			}
			break;
		case 11:
			// 途经有误
			if (_eventProc != null) {
				_eventProc.requestTmcRouteFailed("路径计算失败,途经点在步行街");
			}
			break;
		// Any other state, including 0 and negative values, is ignored and the listener is not
		// notified.
		default:
			break;
		}
	}

	/**
	 * The time arguments are not used; only the TMC update event is forwarded.
	 */
	public void tmcUpdate(int hour, int minute, int second) {
		MyLog.e("TBTCallback", "TMC Updated!");

		if (_eventProc != null) {
			_eventProc.updateTMC();
		}
	}

	public void showTrafficPanel(byte[] panelBuf) {
		// 显示TMC柱状条

		if (_eventProc != null) {
			_eventProc.showTrafficPanel(panelBuf);
		}
	}

	public void hideTrafficPanel() {

	}

	public void startEmulatorNavi() {
		// 开始模拟导航
		_tbt.startEmulatorNavi();
	}
}
