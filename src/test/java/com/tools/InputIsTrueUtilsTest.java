/*
 * Pins the strings that InputIsTrueUtils.InputRequest returns for each input type. Empty or null
 * input is refused first, then lengths outside the min and max, then characters that the type does
 * not allow. Success is an empty string for the phone and code types but "true" for the others, so
 * a caller must know which type it asked about.
 */
package com.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The input rules that login and registration check before a request goes out. */
public class InputIsTrueUtilsTest
{
	@Test
	public void emptyAndLengthLimitsAreRefused()
	{
		assertEquals("输入内容不能为空", InputIsTrueUtils.InputRequest("", InputIsTrueUtils.INPUTTYPE_PHONE, 11, 11));
		assertEquals("输入内容不能为空", InputIsTrueUtils.InputRequest(null, InputIsTrueUtils.INPUTTYPE_PHONE, 11, 11));
		assertEquals("请输入大于11的字符", InputIsTrueUtils.InputRequest("1380000", InputIsTrueUtils.INPUTTYPE_PHONE, 11, 11));
		assertEquals("请输入小于11的字符", InputIsTrueUtils.InputRequest("138000000001", InputIsTrueUtils.INPUTTYPE_PHONE, 11, 11));
	}

	@Test
	public void phoneAndCodeMustBeDigits()
	{
		// Phone and code report success as an empty string, unlike the types below, which return
		// "true".
		assertEquals("", InputIsTrueUtils.InputRequest("13800000001", InputIsTrueUtils.INPUTTYPE_PHONE, 11, 11));
		assertEquals("请输入正确的手机号", InputIsTrueUtils.InputRequest("1380000000a", InputIsTrueUtils.INPUTTYPE_PHONE, 11, 11));
		assertEquals("", InputIsTrueUtils.InputRequest("123456", InputIsTrueUtils.INPUTTYPE_CODE, 6, 6));
		assertEquals("请输正确的6位数验证码", InputIsTrueUtils.InputRequest("12a456", InputIsTrueUtils.INPUTTYPE_CODE, 6, 6));
	}

	@Test
	public void typesAndSpaces()
	{
		// ALL takes letters and digits but refuses punctuation, while STRING refuses digits.
		assertEquals("true", InputIsTrueUtils.InputRequest("abc123", InputIsTrueUtils.INPUTTYPE_ALL, 6, 16));
		assertEquals("请输入正确的类型", InputIsTrueUtils.InputRequest("abc12!", InputIsTrueUtils.INPUTTYPE_ALL, 6, 16));
		assertEquals("true", InputIsTrueUtils.InputRequest("abcdef", InputIsTrueUtils.INPUTTYPE_STRING, 1, 16));
		assertEquals("请输入正确的类型", InputIsTrueUtils.InputRequest("abc1", InputIsTrueUtils.INPUTTYPE_STRING, 1, 16));
		assertEquals("true", InputIsTrueUtils.InputRequest("2024", InputIsTrueUtils.INPUTTYPE_INTEGER, 1, 16));
		// The length is right at 11, yet the space is still refused, with its own message.
		assertEquals("请输入内容不能包含空字符", InputIsTrueUtils.InputRequest("138 0000000", InputIsTrueUtils.INPUTTYPE_PHONE, 11, 11));
	}
}
