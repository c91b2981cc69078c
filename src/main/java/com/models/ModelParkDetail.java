/*
 * Serializable bean for the full detail of one park, so a whole instance can be handed to another
 * screen and read back. Beyond the list fields it adds a price type, the favourite flag iscollect,
 * a picture url, and primitive lat, lng and distinct.
 */
package com.models;

import java.io.Serializable;

/**
 * The detail of one park; it travels in an Intent under ser_key_ModelParkDetail.
 */
public class ModelParkDetail implements Serializable
{
	/**
	 * Explicit, so edits that keep the fields compatible leave the stream identity unchanged for
	 * both sender and receiver.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a primitive, a String or a boxed number, all serializable, which keeps the
	 * whole object serializable.
	 */
	private String price_type;
	private int parkId;
	private String name;
	private String type;
	private String address;
	private Integer capacity;
	/**
	 * Boxed and may be null, while lat and lng are primitives that default to 0.0.
	 */
	private Double parice;
	/**
	 * A String flag; nothing here restricts its values.
	 */
	private String iscollect;
	private double lat;
	private double lng;
	private int count;
	private String url;
	private String remark;
	private String is_act;
	/**
	 * A long here, while ModelPark keeps its distance as an Integer.
	 */
	private long distinct;

	public String getPrice_type()
	{
		return price_type;
	}

	public void setPrice_type(String price_type)
	{
		this.price_type = price_type;
	}

	public int getParkId()
	{
		return parkId;
	}

	public void setParkId(int parkId)
	{
		this.parkId = parkId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public Integer getCapacity()
	{
		return capacity;
	}

	public void setCapacity(Integer capacity)
	{
		this.capacity = capacity;
	}

	public Double getParice()
	{
		return parice;
	}

	public void setParice(Double parice)
	{
		this.parice = parice;
	}

	public String getIscollect()
	{
		return iscollect;
	}

	public void setIscollect(String iscollect)
	{
		this.iscollect = iscollect;
	}

	public double getLat()
	{
		return lat;
	}

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	public double getLng()
	{
		return lng;
	}

	public void setLng(double lng)
	{
		this.lng = lng;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public String getIs_act()
	{
		return is_act;
	}

	public void setIs_act(String is_act)
	{
		this.is_act = is_act;
	}

	public long getDistinct()
	{
		return distinct;
	}

	public void setDistinct(long distinct)
	{
		this.distinct = distinct;
	}
}
