/*
 * Holds a saved place with contact details, coordinates, save date, index and type.
 */
package com.landetia.model;

public class Poi {
	public String id;
	public String name;
	public String address;
	public String phone_number;
	public double lon;
	public double lat;
	public String saveDate;
	public String index;
	public String type;//1 为常用地址；2为一般地址
}
