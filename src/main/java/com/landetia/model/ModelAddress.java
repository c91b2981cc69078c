/*
 * Plain serializable bean for one postal address: province, city, area, the street line, and the
 * contact name and phone, each with a getter and setter and no checks.
 */
package com.landetia.model;

import java.io.Serializable;

/**
 * A postal address; a null address_id is a new one.
 */
public class ModelAddress implements Serializable
{
	/**
	 * Fixed at 1 so the stream identity does not follow from the class shape; change it when a
	 * field change makes old streams unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, unlike the primitive ids of the other models, so it can hold null.
	 */
	private Long address_id;
	private String province;
	private String city;
	private String area;
	private String address;
	private String contact_name;
	private String phone;

	public Long getAddress_id()
	{
		return address_id;
	}

	public void setAddress_id(Long address_id)
	{
		this.address_id = address_id;
	}

	public String getProvince()
	{
		return province;
	}

	public void setProvince(String province)
	{
		this.province = province;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getArea()
	{
		return area;
	}

	public void setArea(String area)
	{
		this.area = area;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getContact_name()
	{
		return contact_name;
	}

	public void setContact_name(String contact_name)
	{
		this.contact_name = contact_name;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}
}
