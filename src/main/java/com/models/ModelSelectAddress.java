/*
 * Bean with three strings, code, name and father, for one entry of the wheels; plain accessors, no
 * checks.
 */
package com.models;

/**
 * A province, city or district of the address wheels.
 */
public class ModelSelectAddress
{
	private String code;
	private String name;
	/**
	 * Stored as given; nothing here links entries together.
	 */
	private String father;

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getFather()
	{
		return father;
	}

	public void setFather(String father)
	{
		this.father = father;
	}
}
