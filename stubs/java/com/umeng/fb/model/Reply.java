// Stand-in for Umeng feedback (com.umeng.fb), an outside service: a reply of the user.
package com.umeng.fb.model;

public class Reply {
	public String content;
	public long created_at;

	public Reply(String content, long createdAt) {
		this.content = content;
		this.created_at = createdAt;
	}
}
