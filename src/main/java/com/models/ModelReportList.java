/*
 * Bean for one park report of the user as it is listed back: status, park name, type, address,
 * photo, price type and price, coordinates, creation and update times and a long report id.
 */
package com.models;

/**
 * A park report (correction) of the user.
 */
public class ModelReportList
{
	/**
	 * A String; the set of values is not fixed in this class.
	 */
	private String status;
	private String park_name;
	private double lng;
	private String type;
	private String photo;
	private String price_type;
	/**
	 * An int, whereas ModelPark and ModelParkDetail keep price as a double, so a fractional price
	 * has no place here.
	 */
	private int price;
	/**
	 * Both times are plain strings and are never parsed in this class.
	 */
	private String update_time;
	private String address;
	private String create_time;
	/**
	 * lat and lng are primitive doubles, 0.0 when absent.
	 */
	private double lat;
	private long report_id;

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getPark_name()
	{
		return park_name;
	}

	public void setPark_name(String park_name)
	{
		this.park_name = park_name;
	}

	public double getLng()
	{
		return lng;
	}

	public void setLng(double lng)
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

	public String getPhoto()
	{
		return photo;
	}

	public void setPhoto(String photo)
	{
		this.photo = photo;
	}

	public String getPrice_type()
	{
		return price_type;
	}

	public void setPrice_type(String price_type)
	{
		this.price_type = price_type;
	}

	public int getPrice()
	{
		return price;
	}

	public void setPrice(int price)
	{
		this.price = price;
	}

	public String getUpdate_time()
	{
		return update_time;
	}

	public void setUpdate_time(String update_time)
	{
		this.update_time = update_time;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public double getLat()
	{
		return lat;
	}

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	public long getReport_id()
	{
		return report_id;
	}

	public void setReport_id(long report_id)
	{
		this.report_id = report_id;
	}
}
