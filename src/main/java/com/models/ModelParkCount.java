/*
 * Bean holding a single int count, 0 until set.
 */
package com.models;

/**
 * The free spaces of a park.
 */
public class ModelParkCount
{
	private int count;

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}
}
