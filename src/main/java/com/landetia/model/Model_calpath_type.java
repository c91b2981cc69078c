/*
 * Pairs a name with a route preference code from one to five.
 */
package com.landetia.model;

public class Model_calpath_type {
	public String name;
	public int type;//1:推荐;2:高速优先;3:避开收费;4:距离短;5:避开拥堵
}
