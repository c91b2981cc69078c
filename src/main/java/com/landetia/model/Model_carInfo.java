/*
 * Bean for one car, with an int id, a plate number and a type string; ModelUserInfo keeps a list
 * of these in car_list.
 */
package com.landetia.model;

/**
 * A car of the user.
 */
public class Model_carInfo
{
	private int carId;
	private String plate_number;
	private String type;

	public int getCarId()
	{
		return carId;
	}

	public void setCarId(int carId)
	{
		this.carId = carId;
	}

	public String getPlate_number()
	{
		return plate_number;
	}

	public void setPlate_number(String plate_number)
	{
		this.plate_number = plate_number;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
