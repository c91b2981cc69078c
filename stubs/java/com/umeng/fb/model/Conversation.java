// Stand-in for Umeng feedback (com.umeng.fb), an outside service: the feedback conversation, kept on the device
// in SharedPreferences "umeng_fb". Each reply is stored with the user info of its time; a sync hands on the
// replies not yet sent and finds no developer reply.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;

public class Conversation {

	public interface SyncListener {
		void onSendUserReply(List<Reply> replyList);

		void onReceiveDevReply(List<DevReply> replyList);
	}

	private final SharedPreferences sp;

	public Conversation(Context context) {
		sp = context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
	}

	JSONArray stored() {
		try {
			return new JSONArray(sp.getString("replies", "[]"));
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	public void addUserReply(String content) {
		try {
			JSONArray a = stored();
			a.put(new JSONObject().put("content", content).put("created_at", System.currentTimeMillis())
					.put("user_info", new JSONObject(sp.getString("user_info", "{}"))).put("sent", false));
			sp.edit().putString("replies", a.toString()).commit();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public List<Reply> getReplyList() {
		List<Reply> l = new ArrayList<Reply>();
		JSONArray a = stored();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			l.add(new Reply(o.optString("content"), o.optLong("created_at")));
		}
		return l;
	}

	public void sync(SyncListener listener) {
		try {
			List<Reply> sent = new ArrayList<Reply>();
			JSONArray a = stored();
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				if (!o.getBoolean("sent")) {
					o.put("sent", true);
					sent.add(new Reply(o.getString("content"), o.getLong("created_at")));
				}
			}
			sp.edit().putString("replies", a.toString()).commit();
			listener.onSendUserReply(sent);
			listener.onReceiveDevReply(new ArrayList<DevReply>());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
