/*
 * Describes a trip: its id, the owner's details and role, its time, and its start and end points
 * as longitude, latitude and address.
 */
package com.landetia.model;

public class Model_trip {
	public String id;
	public String owner_id;
	public String owner_name;
	public String owner_avatar_url;
	public String owner_role;
	public String owner_gender;
	public String owner_phoneNumber;
	public String time;
	public double start_point_lon;
	public double start_point_lat;
	public String start_point_address;
	public double end_point_lon;
	public double end_point_lat;
	public String end_point_address;
}
