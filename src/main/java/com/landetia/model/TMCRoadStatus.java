/*
 * Holds a road's status with its direction and time, all as strings.
 */
package com.landetia.model;

public class TMCRoadStatus {
	public String road;
	public String direction;
	public String status;
	public String time;
}
