// Stand-in for Umeng feedback (com.umeng.fb), an outside service: what the user tells about themselves.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
	Map<String, String> contact;
	int ageGroup;
	String gender;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}

	public void setAgeGroup(int ageGroup) {
		this.ageGroup = ageGroup;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
