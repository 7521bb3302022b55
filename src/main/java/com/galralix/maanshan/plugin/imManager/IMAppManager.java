/*
 * Holds the application Context for the IM classes; only IMKitController.getInstance sets it, on
 * first creation, so getContext returns null before that.
 */
package com.galralix.maanshan.plugin.imManager;

import android.content.Context;

/**
 * 即时消息模块使用的应用上下文，在 IMKitController 首次创建时设置
 */
public class IMAppManager {
	private static Context context;

	static void setContext(Context context) {
		IMAppManager.context = context;
	}

	public static Context getContext() {
		return context;
	}
}
