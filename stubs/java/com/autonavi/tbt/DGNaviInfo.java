// Stand-in for the AMap navigation engine (com.autonavi.tbt, a native engine not served anywhere): guidance at the car's position.
package com.autonavi.tbt;

public class DGNaviInfo {
	public int m_Type;
	public String m_CurRoadName;
	public String m_NextRoadName;
	public int m_SAPADist;
	public int m_CameraDist;
	public int m_CameraType;
	public int m_CameraSpeed;
	public int m_Icon;
	public int m_RouteRemainDis;
	public int m_RouteRemainTime;
	public int m_SegRemainDis;
	public int m_SegRemainTime;
	public int m_CarDirection;
	public int m_LimitedSpeed;
	public double m_Longitude;
	public double m_Latitude;
	public int m_CurSegNum;
	public int m_CurLinkNum;
	public int m_CurPointNum;
}
