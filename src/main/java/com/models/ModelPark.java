/*
 * Bean for one park row shared by the list screens: id, name, address, coordinates, type,
 * capacity, price, remark, an activity flag, a count and a distance, with plain accessors and no
 * checks.
 */
package com.models;

/**
 * A park in a list: the map search, the nearby wheel and the keyword searches.
 */
public class ModelPark
{
	/**
	 * An int id, the same type ModelParkDetail uses for parkId.
	 */
	private int parkId;
	private String name;
	private String address;
	/**
	 * Boxed Double, as capacity and distance are boxed Integers, so these read as null when absent
	 * while count and price fall back to 0 and 0.0.
	 */
	private Double latitute;
	private Double longitute;
	private String type;
	private Integer capacity;
	/**
	 * A String flag; its values are not checked here.
	 */
	private String is_act;
	private int count;
	private Integer distance;
	/**
	 * A primitive double, so a missing price cannot be told apart from 0.0.
	 */
	private double price;
	private String remark;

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

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public Double getLatitute()
	{
		return latitute;
	}

	public void setLatitute(Double latitute)
	{
		this.latitute = latitute;
	}

	public Double getLongitute()
	{
		return longitute;
	}

	public void setLongitute(Double longitute)
	{
		this.longitute = longitute;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public Integer getCapacity()
	{
		return capacity;
	}

	public void setCapacity(Integer capacity)
	{
		this.capacity = capacity;
	}

	public String getIs_act()
	{
		return is_act;
	}

	public void setIs_act(String is_act)
	{
		this.is_act = is_act;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public Integer getDistance()
	{
		return distance;
	}

	public void setDistance(Integer distance)
	{
		this.distance = distance;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}
}
