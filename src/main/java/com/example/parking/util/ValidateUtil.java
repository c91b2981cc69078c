/*
 * StrisNull treats a string of only spaces as not empty.
 */
package com.example.parking.util;

/**
 * 输入校验
 */
public class ValidateUtil {

	/** True for null or "". */
	public static boolean StrisNull(String str) {
		return str == null || str.length() == 0;
	}
}
