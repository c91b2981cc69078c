/*
 * Pairs a route-classification name with its numeric type ID.
 */
package com.models;

public class Model_calpath_type
{
	public String name;//路线分类方法名
	public int    type;//分类ID
}
