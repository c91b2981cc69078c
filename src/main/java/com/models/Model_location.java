/*
 * Plain holder of one location fix: address, coordinates, speed, bearing and time.
 */
package com.models;

public class Model_location {
	//定位的状态：
	public String address = null;
	public double lon, lat;
	public int    speed = 0;
	public int    bearing = 0;
	
	public String time;
}
