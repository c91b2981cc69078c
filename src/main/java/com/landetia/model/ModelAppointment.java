/*
 * Serializable holder for one appointment: bill id, appointment time, latest start time, parking
 * space and payment. Each field is read and written through its own getter and setter.
 */
package com.landetia.model;

import java.io.Serializable;

public class ModelAppointment implements Serializable
{
	/**
	 * An explicit id keeps the serialized class identity constant across recompiles.
	 */
	private static final long serialVersionUID = 1L;
	private String	bill_id;
	private String	appointmet_time;
	private String	lastest_start_time;
	private String	park_space;
	/**
	 * Stored as an int but returned boxed by getPayment, so callers get an Integer that cannot be
	 * null.
	 */
	private int	    payment;
	
	public ModelAppointment()
	{

	}

	public String getBillId()
	{
		return bill_id;
	}

	public void setBillId(String bill_id)
	{
		this.bill_id = bill_id;
	}

	public Integer getPayment()
	{
		return payment;
	}

	public void setPayment(int payment)
	{
		this.payment = payment;
	}

	public String getParkSpace()
	{
		return park_space;
	}

	public void setParkSpace(String park_space)
	{
		this.park_space = park_space;
	}

	public String getAppointmetTime()
	{
		return appointmet_time;
	}

	public void setAppointmetTime(String appointmet_time)
	{
		this.appointmet_time = appointmet_time;
	}

	public String getLastestStartTime()
	{
		return lastest_start_time;
	}

	public void setLastestStartTime(String lastest_start_time)
	{
		this.lastest_start_time = lastest_start_time;
	}

}
