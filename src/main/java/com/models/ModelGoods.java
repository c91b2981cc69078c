/*
 * Bean for one item of the points shop as AdaptparkIntegral shows it: id, picture address, name,
 * type, and boxed count and integral.
 */
package com.models;

/**
 * Goods of the points shop.
 */
public class ModelGoods
{
	private long goods_id;
	private String pic_url;
	private String goods_name;
	private String type;
	/**
	 * Boxed like integral, so both can be null.
	 */
	private Integer count;
	/**
	 * AdaptparkIntegral joins this into text, where a null value prints as "null".
	 */
	private Integer integral;

	public long getGoods_id()
	{
		return goods_id;
	}

	public void setGoods_id(long goods_id)
	{
		this.goods_id = goods_id;
	}

	public String getPic_url()
	{
		return pic_url;
	}

	public void setPic_url(String pic_url)
	{
		this.pic_url = pic_url;
	}

	public String getGoods_name()
	{
		return goods_name;
	}

	public void setGoods_name(String goods_name)
	{
		this.goods_name = goods_name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public Integer getCount()
	{
		return count;
	}

	public void setCount(Integer count)
	{
		this.count = count;
	}

	public Integer getIntegral()
	{
		return integral;
	}

	public void setIntegral(Integer integral)
	{
		this.integral = integral;
	}
}
