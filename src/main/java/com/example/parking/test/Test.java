/*
 * Holds a single compile-time flag, isTest, set to false.
 */
package com.example.parking.test;

public class Test {
	public static final boolean isTest=false;
}
