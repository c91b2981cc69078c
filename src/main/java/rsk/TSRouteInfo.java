/*
 * Holds one computed route: its total length, a coordinate list per segment, a flat list of road
 * state entries, and the guide items, each converted from engine types by the add and set methods.
 * TBTCallback fills it in that order and then hands it out; getStringLCodes and RSKCallback render
 * the states list as text. segmentCount and locationCodeCount change only through their setters,
 * and the add methods never update them.
 */
package rsk;

import com.autonavi.tbt.LocationCode;
import com.autonavi.tbt.NaviGuideItem;
import com.autonavi.tbt.RoadStatus;

import java.util.ArrayList;

public class TSRouteInfo {

	int routeLength;

	int segmentCount;

	int locationCodeCount;

	// 每段的坐标点
	ArrayList<ArrayList<TSGeoPoint>> geoPoints = new ArrayList<ArrayList<TSGeoPoint>>();

	// 路况情况
	ArrayList<TSSegmentStateInfo> states = new ArrayList<TSSegmentStateInfo>();

	// 转向信息
	ArrayList<TSRNaviGuideItem> segments;

	public TSRouteInfo() {
		segments = new ArrayList<TSRNaviGuideItem>();
	}

	/**
	 * Joins code:length pairs with commas and leaves no trailing comma. For example, states (5,
	 * 300) and (0, 120) give "5:300,0:120", and with no states nothing is appended.
	 */
	public String getStringLCodes() {
		String strResult = "";
		for (int i = 0; i < states.size(); i++) {
			TSSegmentStateInfo _info = states.get(i);

			if (i == states.size() - 1) {
				strResult += (_info.getCode() + ":" + _info.getLength());
				continue;
			}

			strResult += (_info.getCode() + ":" + _info.getLength() + ",");
		}

		return strResult;

	}

	/**
	 * @return the routeLength
	 */
	public int getRouteLength() {
		return routeLength;
	}

	/**
	 * @param routeLength
	 *            the routeLength to set
	 */
	public void setRouteLength(int routeLength) {
		this.routeLength = routeLength;
	}

	/**
	 * @return the segmentCount
	 */
	public int getSegmentCount() {
		return segmentCount;
	}

	/**
	 * @param segmentCount
	 *            the segmentCount to set
	 */
	public void setSegmentCount(int segmentCount) {
		this.segmentCount = segmentCount;
	}

	/**
	 * @return the locationCodeCount
	 */
	public int getLocationCodeCount() {
		return locationCodeCount;
	}

	/**
	 * @param locationCodeCount
	 *            the locationCodeCount to set
	 */
	public void setLocationCodeCount(int locationCodeCount) {
		this.locationCodeCount = locationCodeCount;
	}

	/**
	 * @return the geoPoints
	 */
	public ArrayList<ArrayList<TSGeoPoint>> getGeoPoints() {
		return geoPoints;
	}

	/**
	 * @param geoPoints
	 *            the geoPoints to set
	 */
	public void setGeoPoints(ArrayList<ArrayList<TSGeoPoint>> geoPoints) {
		this.geoPoints = geoPoints;
	}

	/**
	 * @return the states
	 */
	public ArrayList<TSSegmentStateInfo> getStates() {
		return states;
	}

	/**
	 * @param states
	 *            the states to set
	 */
	public void setStates(ArrayList<TSSegmentStateInfo> states) {
		this.states = states;
	}

	// points: lon,lat,lon,lat...
	public void addSegmentGeoInfo(double[] points) {
		// Reads the values in pairs, longitude then latitude. An odd final value is dropped
		// because the count rounds down, so 5 values give 2 points.
		int _count = points.length / 2;

		ArrayList<TSGeoPoint> _arrayGeoInfo = new ArrayList<TSGeoPoint>();

		for (int i = 0; i < _count; i++) {
			TSGeoPoint _geoPoint = new TSGeoPoint();
			_geoPoint.setLon(points[i * 2]);
			_geoPoint.setLat(points[i * 2 + 1]);
			_arrayGeoInfo.add(_geoPoint);
		}

		// Each call appends one segment, so the segment order follows the call order.
		geoPoints.add(_arrayGeoInfo);
	}

	public void addSegmentStateInfo(LocationCode lCode, RoadStatus state) {
		TSSegmentStateInfo _stateInfo = new TSSegmentStateInfo();

		_stateInfo.setCode(lCode.m_Code);
		_stateInfo.setLength(lCode.m_Length);
		_stateInfo.setTime(lCode.m_Time);

		if (state == null) {
			// 没有路况信息时状态记为0
			_stateInfo.setState(0);
		} else {
			_stateInfo.setState(state.m_Status);
		}

		// Entries are always appended, so each call adds one state, even when a code repeats.
		states.add(_stateInfo);
	}

	/**
	 * Adds to the existing guide items rather than replacing them. Each item is added to the list
	 * before its fields are filled, which works because the list holds the same object.
	 */
	public void setNaviGuideItem(NaviGuideItem[] NaviGuideItems) {
		int count = NaviGuideItems.length;
		for (int i = 0; i < count; i++) {
			NaviGuideItem naviItem = NaviGuideItems[i];
			TSRNaviGuideItem item = new TSRNaviGuideItem();
			segments.add(item);
			item.m_iLength = naviItem.m_Length;
			item.m_iUseTime = naviItem.m_UseTime;
			item.m_iIcon = naviItem.m_Icon;
			item.m_pwName = naviItem.m_Name;
			item.m_dLongitude = naviItem.m_Longitude;
			item.m_dLatitude = naviItem.m_Latitude;
		}

	}

	public ArrayList<TSRNaviGuideItem> getSegments() {
		return segments;
	}

}
