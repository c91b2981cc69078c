// Stand-in for the AMap navigation engine (com.autonavi.tbt, a native engine not served anywhere): a traffic location code of a segment.
package com.autonavi.tbt;

public class LocationCode {
	public int m_Code;
	public int m_Length;
	public int m_Time;
}
