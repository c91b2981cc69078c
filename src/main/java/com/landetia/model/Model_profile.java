/*
 * Holds a person's name, gender, birthday and avatar URL as strings.
 */
package com.landetia.model;

public class Model_profile {
	public String name;
	public String gender;
	public String birthday;
	public String avatar_url;
}
