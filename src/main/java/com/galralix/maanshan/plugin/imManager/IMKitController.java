/*
 * Singleton IM controller: login stores the page's callback and keeps it open, and messageListener
 * turns each received ECMessage into a JSON OK result on that callback plus a status-bar
 * notification. sendMessage, logout and setNotificationSettings each answer their own call once.
 * getInstance must run first, because it sets the context that IMPreferences and the notifications
 * use.
 */
package com.galralix.maanshan.plugin.imManager;

import android.app.Activity;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即时消息：页面经 IMManager 按方法名调用这里的公用方法，参数均为 (JSONObject params, CallbackContext)
 */
public class IMKitController {
	private static IMKitController instance;
	/**
	 * Callback of the latest login; each login replaces it, and messageListener sends to whichever
	 * is current.
	 */
	private CallbackContext loginCallbackContext;

	private final ECDevice.OnReceiveMessageListener messageListener = new ECDevice.OnReceiveMessageListener() {
		@Override
		public void onReceivedMessage(ECMessage message) {
			JSONObject json = new JSONObject();
			try {
				json.put("from", message.getFrom());
				json.put("sessionId", message.getSessionId());
				json.put("type", message.getType().name());
				json.put("content", message.getBody());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// keepCallback leaves the login callback open for the next message.
			PluginResult pr = new PluginResult(PluginResult.Status.OK, json);
			pr.setKeepCallback(true);
			loginCallbackContext.sendPluginResult(pr);
			// The type goes to the notification as the enum's ordinal, but to the page as its
			// name.
			IMNotificationManager.getInstance().showNewMessageNotification(IMAppManager.getContext(),
					message.getBody(), message.getFrom(), message.getSessionId(), message.getType().ordinal());
		}
	};

	public static IMKitController getInstance(Activity activity) {
		if (instance == null) {
			// The application context, not the activity, is kept, and only on the first call.
			IMAppManager.setContext(activity.getApplicationContext());
			instance = new IMKitController();
		}
		return instance;
	}

	/** 登录 {userId}：回调保持打开，之后收到的每条消息都送到页面 */
	public void login(JSONObject params, CallbackContext callbackContext) throws JSONException {
		String userId = params.getString("userId");
		loginCallbackContext = callbackContext;
		// NO_RESULT with keepCallback answers the call without closing it, so later messages can
		// still use it.
		PluginResult pr = new PluginResult(PluginResult.Status.NO_RESULT);
		pr.setKeepCallback(true);
		callbackContext.sendPluginResult(pr);
		// The callback is stored before logging in, so messages delivered during login find it.
		ECDevice.login(userId, messageListener);
	}

	/** 发送文本消息 {to, content}，成功时返回消息 id */
	public void sendMessage(JSONObject params, CallbackContext callbackContext) throws JSONException {
		ECMessage message = ECDevice.sendMessage(params.getString("to"), params.getString("content"));
		if (message == null) {
			callbackContext.error("未登录");
		} else {
			callbackContext.success(message.getMsgId());
		}
	}

	/** 退出登录并清除通知 */
	public void logout(JSONObject params, CallbackContext callbackContext) {
		ECDevice.logout();
		IMNotificationManager.getInstance().forceCancelNotification();
		callbackContext.success();
	}

	/** 新消息提醒设置 {sound, shake} */
	public void setNotificationSettings(JSONObject params, CallbackContext callbackContext) {
		// A missing flag defaults to true; commit writes both keys before success is sent.
		IMPreferences.getSharedPreferences().edit()
				.putBoolean(IMPreferenceSettings.SETTINGS_NEW_MSG_SOUND.getId(), params.optBoolean("sound", true))
				.putBoolean(IMPreferenceSettings.SETTINGS_NEW_MSG_SHAKE.getId(), params.optBoolean("shake", true))
				.commit();
		callbackContext.success();
	}
}
