/*
 * Holds the fields of one parking bill as a mutable bean: identifiers, car and park details, fees,
 * times and status flags, each reached through its own getter and setter. Times and statuses are
 * kept as raw strings with no parsing or validation, and fees are kept as boxed Double values. No
 * method touches more than one field, so fields can be set in any order and stay at their defaults
 * until set.
 */
package com.models;

public class ModelBill
{
	   private String bill_id;
	   /**
	    * user_id and park_id are boxed Long values, so they start as null rather than 0.
	    */
	   private Long user_id;
	   private String car_no;
	   private Long park_id;
	   private String park_name;
	   private String park_space;
	   /**
	    * order_fee, fee and total_fee are Double, not double, so each is null until set. Unboxing
	    * a getter's result into a double throws NullPointerException in that case.
	    */
	   private Double order_fee;
	   /**
	    * order and ifFirst use set_/get_ accessor names instead of the getX/setX pattern followed
	    * by every other field here.
	    */
	   private String order;
	   public void set_order( String order_t){order = order_t;}
	   public String get_order(){return order;}
	   private String order_time;
	   private String order_failure_time;
	   private String reserve_time;
	   private Double fee;
	   private Double total_fee;
	   private String in_time;
	   private String out_time;
	   private String create_time;
	   /**
	    * in_out_status, payment_status and invoice_status are plain strings, and nothing here
	    * limits them to a fixed set of values.
	    */
	   private String in_out_status;
	   private String payment_status;
	   private String invoice_status;
	   private String order_end_time;
	   private String order_state;
	   private String order_state_type;
	   private String park_address;
	   private String stand_time;
	   
	   /**
	    * ifFirst is a primitive int, so unlike the boxed fields it reads 0 before set_ifFirst is
	    * called.
	    */
	   private int    ifFirst;
	   
	   public void set_ifFirst( int ifFirst ){this.ifFirst = ifFirst;}
	   public int   get_ifFirst(){return ifFirst;}
	   
	   
	   public String getStand_time() {
		return stand_time;
	}
	public void setStand_time(String stand_time) {
		this.stand_time = stand_time;
	}
	public String getBill_id() {
		return bill_id;
	}
	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}
	public Long getUser_id() {
		return user_id;
	}
	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}
	public Long getPark_id() {
		return park_id;
	}
	public void setPark_id(Long park_id) {
		this.park_id = park_id;
	}
	public String getPark_space() {
		return park_space;
	}
	public void setPark_space(String park_space) {
		this.park_space = park_space;
	}
	public String getCar_no() {
		return car_no;
	}
	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}
	public String getOrder_state() {
		return order_state;
	}
	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}
	public String getOrder_state_type() {
		return order_state_type;
	}
	public void setOrder_state_type(String order_state_type) {
		this.order_state_type = order_state_type;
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
	public String getOrder_failure_time() {
		return order_failure_time;
	}
	public void setOrder_failure_time(String order_failure_time) {
		this.order_failure_time = order_failure_time;
	}
	public String getReserve_time() {
		return reserve_time;
	}
	public void setReserve_time(String reserve_time) {
		this.reserve_time = reserve_time;
	}
	/**
	 * fee and total_fee are stored independently, and no method here derives total_fee from
	 * order_fee and fee, so a caller must set each one.
	 */
	public Double getFee() {
		return fee;
	}
	public void setFee(Double fee) {
		this.fee = fee;
	}
	public Double getTotal_fee() {
		return total_fee;
	}
	public void setTotal_fee(Double total_fee) {
		this.total_fee = total_fee;
	}
	public String getIn_time() {
		return in_time;
	}
	public void setIn_time(String in_time) {
		this.in_time = in_time;
	}
	public String getOut_time() {
		return out_time;
	}
	public void setOut_time(String out_time) {
		this.out_time = out_time;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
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
	public String getIn_out_status() {
		return in_out_status;
	}
	public void setIn_out_status(String in_out_status) {
		this.in_out_status = in_out_status;
	}
	public String getPayment_status() {
		return payment_status;
	}
	public void setPayment_status(String payment_status) {
		this.payment_status = payment_status;
	}
	public String getInvoice_status() {
		return invoice_status;
	}
	public void setInvoice_status(String invoice_status) {
		this.invoice_status = invoice_status;
	}
	public String getOrder_end_time() {
		return order_end_time;
	}
	public void setOrder_end_time(String order_end_time) {
		this.order_end_time = order_end_time;
	}
	   
}
