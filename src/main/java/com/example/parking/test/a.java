/*
 * Declares a class with one private int field and no methods.
 */
package com.example.parking.test;

public class a {
	private int params;
	
}
