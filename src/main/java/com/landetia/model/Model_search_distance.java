/*
 * Pairs a display name with an integer type code.
 */
package com.landetia.model;

public class Model_search_distance {
	public String name;
	public int type;
}
