/*
 * Holds a position fix: coordinates, address, bearing, speed and time.
 */
package com.landetia.model;

public class Model_location {
	public double lon;
	public double lat;
	public String address;
	public int bearing;
	public int speed;
	public String time;
}
