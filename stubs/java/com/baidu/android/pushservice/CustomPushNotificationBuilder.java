// Stand-in for Baidu push (com.baidu.android.pushservice), an outside service: keeps the notification style.
package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Only stores these values, unlike Baidu's builder, which builds notifications from them.
 */
public class CustomPushNotificationBuilder {
	int layout, icon, title, text, flags, defaults, statusbarIcon, layoutDrawable;

	public CustomPushNotificationBuilder(Context context, int layout, int icon, int title, int text) {
		this.layout = layout;
		this.icon = icon;
		this.title = title;
		this.text = text;
	}

	public void setNotificationFlags(int flags) {
		this.flags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		this.defaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		statusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		layoutDrawable = drawable;
	}
}
