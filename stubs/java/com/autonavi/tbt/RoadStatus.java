// Stand-in for the AMap navigation engine (com.autonavi.tbt, a native engine not served anywhere): the traffic on a location code.
package com.autonavi.tbt;

public class RoadStatus {
	public int m_Status;
}
