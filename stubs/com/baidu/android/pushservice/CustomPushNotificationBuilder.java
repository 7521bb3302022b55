/*
 * Stand-in for the Baidu push SDK's custom notification style (no registry serves it): it keeps
 * the layout, views, flags, defaults, icons and sound that PushPlugin gives it.
 */
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {
	final int layoutId, iconViewId, titleViewId, contentViewId;
	int flags, defaults, statusbarIcon, layoutDrawable;
	String sound;

	public CustomPushNotificationBuilder(int layoutId, int iconViewId, int titleViewId, int contentViewId) {
		this.layoutId = layoutId;
		this.iconViewId = iconViewId;
		this.titleViewId = titleViewId;
		this.contentViewId = contentViewId;
	}

	public void setNotificationFlags(int flags) {
		this.flags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		this.defaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		this.statusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		this.layoutDrawable = drawable;
	}

	public void setNotificationSound(String sound) {
		this.sound = sound;
	}
}
