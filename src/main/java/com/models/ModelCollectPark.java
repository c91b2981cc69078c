/*
 * Bean for one park in the user's favourites: park and favourite ids, name, address, type, a count
 * and coordinates, all through plain getters and setters.
 */
package com.models;

/**
 * A favourite park.
 */
public class ModelCollectPark
{
	private long park_id;
	private String park_name;
	private long collect_id;
	/**
	 * Boxed Double, so lat and lng read as null when unset; unboxing a null into a double throws
	 * NullPointerException.
	 */
	private Double lat;
	private Double lng;
	private String type;
	/**
	 * A primitive int, so an absent count reads as 0.
	 */
	private int count;
	private String address;

	public long getPark_id()
	{
		return park_id;
	}

	public void setPark_id(long park_id)
	{
		this.park_id = park_id;
	}

	public String getPark_name()
	{
		return park_name;
	}

	public void setPark_name(String park_name)
	{
		this.park_name = park_name;
	}

	public long getCollect_id()
	{
		return collect_id;
	}

	public void setCollect_id(long collect_id)
	{
		this.collect_id = collect_id;
	}

	public Double getLat()
	{
		return lat;
	}

	public void setLat(Double lat)
	{
		this.lat = lat;
	}

	public Double getLng()
	{
		return lng;
	}

	public void setLng(Double lng)
	{
		this.lng = lng;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}
}
