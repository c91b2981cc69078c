/*
 * Validates text input and returns a user-facing message or a success marker. InputRequest first
 * checks for null or empty input, then compares the length with the inclusive limits, then checks
 * the chosen character class, and finally scans for spaces; the space message replaces any earlier
 * result. The success marker depends on the type: "true" for the all, letter and digit types, and
 * an empty string for the phone and code types and for an unknown type code.
 */
package com.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputIsTrueUtils
{
	public static final int INPUTTYPE_ALL=0,INPUTTYPE_STRING=1,INPUTTYPE_INTEGER=2,INPUTTYPE_PHONE=3,INPUTTYPE_CODE=4;

	public static String InputRequest(String Str, int IputType, int LowLimit,int UpLimit)
	{
		int Length = 0;
		String returnRequest = "";
		// "".equals is false for null, so the null test after it still runs without throwing.
		if ("".equals(Str) || Str == null)
		{
			returnRequest = "输入内容不能为空";
			System.out.println();
		}
		else
		{
			Length = Str.length();
			// Limits are inclusive and count chars: with limits 6 and 6, "12345" fails the lower
			// bound while "123456" goes on to the type check.
			if (Length < LowLimit)
			{
				returnRequest = "请输入大于" + LowLimit + "的字符";
			}
			else
			{
				if (Length > UpLimit)
				{
					returnRequest = "请输入小于" + UpLimit + "的字符";
				}
				else
				{
					if (IputType == INPUTTYPE_ALL)
					{
						returnRequest = IsInputTypeALL(Str);
					}
					else
					{
						if (IputType == INPUTTYPE_STRING)
						{
							returnRequest = IsInputTypeString(Str);
						}
						else
						{
							if (IputType == INPUTTYPE_INTEGER)
							{
								returnRequest = IsInputTypeInteger(Str);
							}
							else
							{
								if (IputType == INPUTTYPE_PHONE)
								{
									returnRequest = IsInputTypePhone(Str);
								}
								else
								{
								    if(IputType ==INPUTTYPE_CODE){
									returnRequest = IsInputTypeCode(Str);}
								}
							}
						}
					}
				// Runs only after both length checks pass, and a space anywhere overrides even a
				// type error: "ab 1" with INPUTTYPE_ALL ends with the space message.
				returnRequest=inPutHasSPace(Str,returnRequest,Length);
				}
			}
		}

		return returnRequest;
	}

	public static String inPutHasSPace(String Str, String returnRequest,int Length)
	{
		int i = 0;
		while (i < Length)
		{
			if (Str.charAt(i) == ' ')

			{
				returnRequest = "请输入内容不能包含空字符";
			}
			i++;
		}
		return returnRequest;
	}

	/**
	 * Every single-character match of the class is collected and the total is compared with the
	 * length, so the input passes only if every char matches. \p{Alpha} and \p{Digit} are
	 * ASCII-only in java.util.regex by default, so accented or CJK letters and non-ASCII digits
	 * fail.
	 */
	public static String IsInputTypeString(String Str)
	{
		int Length = Str.length();
		int resultLength=0;
		Pattern p =Pattern.compile("[\\p{Alpha}]");
		Matcher m = p.matcher(Str);

		StringBuffer result = new StringBuffer();
		while (m.find()) {
			String StrResult = m.group();
			result.append(StrResult);
		}
	    resultLength=result.length();
		String returnRequest="";
		if (resultLength == Length)
		{
			returnRequest = "true";
		}
		else
		{
			returnRequest = "请输入正确的类型";
		}
		return returnRequest;
	}

	public static String IsInputTypeInteger(String Str)
	{
		int Length = Str.length();
		int resultLength=0;
		Pattern p =Pattern.compile("[\\p{Digit}]");
		Matcher m = p.matcher(Str);

		StringBuffer result = new StringBuffer();
		while (m.find()) {
			String StrResult = m.group();
			result.append(StrResult);
		}
	    resultLength=result.length();
			String returnRequest="";
		if (resultLength == Length)
		{
			returnRequest = "true";
		}
		else
		{
			returnRequest = "请输入正确的类型";
		}
		return returnRequest;
	}

	/**
	 * Same digit-only test as IsInputTypeInteger, but success is an empty string; the number of
	 * digits is bounded only by the limits passed to InputRequest.
	 */
	public static String IsInputTypePhone(String Str)
	{
		int Length = Str.length();
		int resultLength=0;
		Pattern p =Pattern.compile("[\\p{Digit}]");
		Matcher m = p.matcher(Str);

		StringBuffer result = new StringBuffer();
		while (m.find()) {
			String StrResult = m.group();
			result.append(StrResult);
		}
	    resultLength=result.length();
			String returnRequest="";
		if (resultLength == Length)
		{
			returnRequest = "";
		}
		else
		{
			returnRequest = "请输入正确的手机号";
		}
		return returnRequest;
	}
	
	  public static String IsInputTypeCode(String Str){
		  int Length = Str.length();
			int resultLength=0;
			Pattern p =Pattern.compile("[\\p{Digit}]");
			Matcher m = p.matcher(Str);

			StringBuffer result = new StringBuffer();
			while (m.find()) {
				String StrResult = m.group();
				result.append(StrResult);
			}
		    resultLength=result.length();
			String returnRequest="";
			if (resultLength == Length)
			{
				returnRequest = "";
			}
			else
			{
				returnRequest = "请输正确的6位数验证码";
			}
			return returnRequest;
	  
	  
	  }

	public static String IsInputTypeALL(String Str)
	{
		int Length = Str.length();
		
		
			int resultLength=0;
			Pattern p =Pattern.compile("[\\p{Alpha}\\p{Digit}]");
			Matcher m = p.matcher(Str);

			StringBuffer result = new StringBuffer();
			while (m.find()) {
				String StrResult = m.group();
				result.append(StrResult);
			}
		    resultLength=result.length();
			String returnRequest="";
			if (resultLength == Length)
			{
				returnRequest = "true";
			}
			else
			{
				returnRequest = "请输入正确的类型";
			}
			return returnRequest;
	  
	  
	  }
	
}
