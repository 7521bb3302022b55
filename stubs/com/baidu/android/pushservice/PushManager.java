/*
 * Stand-in for the Baidu push SDK's PushManager (no registry serves it): only the members that
 * PushPlugin calls. It binds this device without reaching any server and answers with the SDK's
 * broadcast, whose "content" carries the bind ids computed from the api key and the device.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
	private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

	/**
	 * Unlike the Baidu SDK, which binds through its servers, this builds the ids locally from
	 * name-based UUID hashes and broadcasts at once.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		String content;
		if (apiKey == null || apiKey.trim().isEmpty()) {
			content = "{\"error_msg\":\"api key is blank\"}";
		} else {
			String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.FINGERPRINT;
			try {
				JSONObject params = new JSONObject()
						.put("appid", id(apiKey))
						.put("channel_id", id(apiKey + device))
						.put("user_id", id(device + context.getPackageName()));
				content = new JSONObject().put("response_params", params).toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		Intent answer = new Intent(ACTION_RECEIVE);
		answer.putExtra("content", content.getBytes());
		context.sendBroadcast(answer);
	}

	private static String id(String seed) {
		return Long.toString(UUID.nameUUIDFromBytes(seed.getBytes()).getLeastSignificantBits() & Long.MAX_VALUE);
	}

	/** 保存通知样式，供服务显示通知时使用 */
	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}
}
