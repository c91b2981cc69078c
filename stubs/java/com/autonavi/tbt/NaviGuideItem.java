// Stand-in for the AMap navigation engine (com.autonavi.tbt, a native engine not served anywhere): one step of the route.
package com.autonavi.tbt;

public class NaviGuideItem {
	public int m_Length;
	public int m_UseTime;
	public int m_Icon;
	public String m_Name;
	public double m_Longitude;
	public double m_Latitude;
}
