// Stand-in for Umeng feedback (com.umeng.fb), an outside service: a reply of the developer.
package com.umeng.fb.model;

public class DevReply extends Reply {
	public DevReply(String content, long createdAt) {
		super(content, createdAt);
	}
}
