/*
 * Public-field record of one past order's details. Unlike ModelHistoryOrder it is not
 * Serializable, and its fees and reserve_time are whole ints.
 */
package com.models;

public class ModelHistoryOrderDetail {

	public String bill_id;
	public long   park_id;
	public String park_name;
	public String park_address;
	
	public String in_time;
	public String out_time;
	public String carno;
	public int    order_fee;
	public int    fee;
	public int    total_fee;
	public int    reserve_time;
	public String order_state;
	public int    order_state_type;
	public String order_time;
	
}
