/*
 * Bean for one points-exchange record: the long order id, the goods name, the creation date and a
 * voucher code, with plain accessors.
 */
package com.models;

/**
 * A points-exchange record.
 */
public class ModelOrder
{
	/**
	 * Held as text; no date parsing happens in this class.
	 */
	private String create_date;
	private String goods_name;
	private long order_id;
	private String voucher_code;

	public String getCreate_date()
	{
		return create_date;
	}

	public void setCreate_date(String create_date)
	{
		this.create_date = create_date;
	}

	public String getGoods_name()
	{
		return goods_name;
	}

	public void setGoods_name(String goods_name)
	{
		this.goods_name = goods_name;
	}

	public long getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(long order_id)
	{
		this.order_id = order_id;
	}

	public String getVoucher_code()
	{
		return voucher_code;
	}

	public void setVoucher_code(String voucher_code)
	{
		this.voucher_code = voucher_code;
	}
}
