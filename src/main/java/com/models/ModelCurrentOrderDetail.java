/*
 * Carries the details of one current order as a Serializable bean, so an instance can be written
 * out and restored whole through Java serialization. Each field has a single getter and setter.
 * ser_key_ModelCurrentOrderDetail gives callers a fixed string key under which to store or look up
 * an instance.
 */
package com.models;

import java.io.Serializable;

public class ModelCurrentOrderDetail implements Serializable{
	public final static String    ser_key_ModelCurrentOrderDetail = "ser_key_ModelCurrentOrderDetail";
	/**
	 * Java compares this value during deserialization, and a mismatch with the stored form throws
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String bill_id;
	/**
	 * park_id is a primitive long and reads 0 when never set, while order_fee is a Double and
	 * stays null until set.
	 */
	private long   park_id;
	private String park_name;
	private String park_address;
	private String carno;
	private String in_out_status;
	private String order_state;
	private String order_time;
	private String order_reserve_time;
	private Double order_fee;
	public String getBill_id() {
		return bill_id;
	}
	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}
	public long getPark_id() {
		return park_id;
	}
	public void setPark_id(long park_id) {
		this.park_id = park_id;
	}
	public String getPark_name() {
		return park_name;
	}
	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}
	public String getPark_address() {
		return park_address;
	}
	public void setPark_address(String park_address) {
		this.park_address = park_address;
	}
	public String getCarno() {
		return carno;
	}
	public void setCarno(String carno) {
		this.carno = carno;
	}
	public Double getOrder_fee() {
		return order_fee;
	}
	public void setOrder_fee(Double order_fee) {
		this.order_fee = order_fee;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getOrder_reserve_time() {
		return order_reserve_time;
	}
	public void setOrder_reserve_time(String order_reserve_time) {
		this.order_reserve_time = order_reserve_time;
	}
	public String getOrder_state() {
		return order_state;
	}
	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}
	public String getIn_out_status() {
		return in_out_status;
	}
	public void setIn_out_status(String in_out_status) {
		this.in_out_status = in_out_status;
	} 
	
	


}
