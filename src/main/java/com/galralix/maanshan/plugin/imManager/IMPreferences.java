/*
 * Opens the private im_settings preferences through IMAppManager's context, which
 * IMKitController.getInstance must have set first.
 */
package com.galralix.maanshan.plugin.imManager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 即时消息的设置（新消息声音、振动）
 */
public class IMPreferences {
	public static SharedPreferences getSharedPreferences() {
		return IMAppManager.getContext().getSharedPreferences("im_settings", Context.MODE_PRIVATE);
	}
}
