// Stand-in for Umeng feedback (com.umeng.fb), an outside service: the default conversation and the user info,
// kept on the device in SharedPreferences "umeng_fb". Umeng's own feedback screen is not rebuilt.
package com.umeng.fb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private final Context context;
	private final SharedPreferences sp;

	public FeedbackAgent(Context context) {
		this.context = context;
		sp = context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context);
	}

	public UserInfo getUserInfo() {
		if (!sp.contains("user_info")) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(sp.getString("user_info", "{}"));
			Map<String, String> contact = new HashMap<String, String>();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				contact.put(k, o.getString(k));
			}
			UserInfo info = new UserInfo();
			info.setContact(contact);
			return info;
		} catch (Exception e) {
			return null;
		}
	}

	public void setUserInfo(UserInfo info) {
		// Only the contact map is kept, so the age group and gender set on the UserInfo are lost,
		// unlike Umeng's agent.
		JSONObject o = new JSONObject(info.getContact() == null ? new HashMap<String, String>() : info.getContact());
		sp.edit().putString("user_info", o.toString()).commit();
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
	}
}
