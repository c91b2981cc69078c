/*
 * Works on one shared StringBuffer: initType must run first, then DeleteType removes the first
 * occurrence of a substring and AddType appends it only if it is absent.
 */
package com.tools;

public class getChangeString {
	static StringBuffer str;
public static void initType (String s)
{
	str=new StringBuffer();
	str.append(s);
}
public static String DeleteType(String s)
{
	int pos=str.indexOf(s);
	if(pos!=-1){str.delete(pos, pos+s.length());}
	return str.toString();
}
public static String AddType(String s)
{
	int pos=str.indexOf(s);
	if(pos==-1){str.append(s);}
	return str.toString();
}
}
