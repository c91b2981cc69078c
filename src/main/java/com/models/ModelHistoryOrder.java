/*
 * Serializable record of one past order, held in public fields without accessors, with a constant
 * string key for storing an instance.
 */
package com.models;

import java.io.Serializable;

public class ModelHistoryOrder implements Serializable 
{
	public final static String    ser_key_ModelHistoryOrder = "ser_key_ModelHistoryOrder";
	
	private static final long serialVersionUID = 1L;
	
	public String bill_id;
	
	public long   park_id;
	public String park_name;
	public String park_address;
	public String order_state;
	public int    order_state_type;
}
