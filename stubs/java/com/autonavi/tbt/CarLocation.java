// Stand-in for the AMap navigation engine (com.autonavi.tbt, a native engine not served anywhere): the car's matched position.
package com.autonavi.tbt;

public class CarLocation {
	public double m_Longitude;
	public double m_Latitude;
	public int m_Speed;
	public int m_CarDir;
	public int m_MatchStatus;
}
