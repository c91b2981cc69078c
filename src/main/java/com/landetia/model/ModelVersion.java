/*
 * Bean for the server's reply about the latest app version: a numeric id and token_url, equipment
 * and version_id strings, with plain accessors.
 */
package com.landetia.model;

/**
 * The newest app version on the server.
 */
public class ModelVersion
{
	private long id;
	private String token_url;
	private String equipment;
	/**
	 * Held as a String; nothing here parses or compares it.
	 */
	private String version_id;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getToken_url()
	{
		return token_url;
	}

	public void setToken_url(String token_url)
	{
		this.token_url = token_url;
	}

	public String getEquipment()
	{
		return equipment;
	}

	public void setEquipment(String equipment)
	{
		this.equipment = equipment;
	}

	public String getVersion_id()
	{
		return version_id;
	}

	public void setVersion_id(String version_id)
	{
		this.version_id = version_id;
	}
}
