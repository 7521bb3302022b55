/*
 * Robolectric tests of the IM plugin, driven through IMManager.callIMFunction: a message reaching
 * another user's page and status bar, the sound and shake settings choosing notification defaults,
 * and an unknown function name being rejected. call wraps a function and its params as the one
 * JSON argument, and posted reads the IM notification back from the shadow NotificationManager.
 */
package com.galralix.maanshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galralix.maanshan.plugin.imManager.IMKitController;
import com.galralix.maanshan.plugin.imManager.IMNotificationManager;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IMTest {
	private KYMH kymh = Start.kymh();

	/**
	 * Clearing instance makes getInstance set IMAppManager's context from this test's KYMH again.
	 */
	public IMTest() {
		// 单例随进程存在；每个测试有自己的 Application
		ReflectionHelpers.setStaticField(IMKitController.class, "instance", null);
		ReflectionHelpers.setStaticField(IMNotificationManager.class, "notifyInstance", null);
	}

	private Start.Results call(String function, String params) throws Exception {
		// E.g. call("logout", "{}") sends [{"function":"logout","params":{}}]; params is inserted
		// as raw JSON, not quoted.
		return Start.exec(kymh, "IMManager", "callIMFunction", "[{\"function\":\"" + function + "\",\"params\":" + params + "}]");
	}

	private Notification posted() {
		NotificationManager nm = (NotificationManager) kymh.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(IMNotificationManager.NOTIFY_ID_PUSHCONTENT);
	}

	@Test
	public void messageReachesThePageAndTheStatusBar() throws Exception {
		call("login", "{\"userId\":\"doctor7\"}");
		// While logged in, sendMessage answers OK with the message id.
		assertEquals(PluginResult.Status.OK.ordinal(), call("sendMessage", "{\"to\":\"patient1\",\"content\":\"明天上午复诊\"}").list.get(0).getStatus());
		call("logout", "{}");
		// After logout the send falls into the controller's null-message branch and answers ERROR.
		assertEquals(PluginResult.Status.ERROR.ordinal(), call("sendMessage", "{\"to\":\"patient1\",\"content\":\"在吗\"}").list.get(0).getStatus());

		Start.Results page = call("login", "{\"userId\":\"patient1\"}");
		// Index 0 is the NO_RESULT that keeps the login callback open; index 1 is the first
		// received message.
		JSONObject message = new JSONObject(page.list.get(1).getMessage());
		assertEquals("doctor7", message.getString("from"));
		assertEquals("doctor7", message.getString("sessionId"));
		assertEquals("明天上午复诊", message.getString("content"));
		Notification notification = posted();
		assertEquals("doctor7发来一条消息", notification.tickerText.toString());
		assertEquals("doctor7", shadowOf(notification).getContentTitle().toString());
		assertEquals("明天上午复诊", shadowOf(notification).getContentText().toString());

		// Firing the tap intent and draining the main looper should start KYMH with the sender in
		// its extras.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(kymh.getApplication()).getNextStartedActivity();
		assertEquals(KYMH.class.getName(), opened.getComponent().getClassName());
		assertEquals("doctor7", opened.getStringExtra("nofification_fromUserName"));
	}

	@Test
	public void soundAndShakeSettingsDecideTheDefaults() throws Exception {
		call("login", "{\"userId\":\"patient1\"}");
		String[] settings = { "{\"sound\":true,\"shake\":true}", "{\"sound\":true,\"shake\":false}",
				"{\"sound\":false,\"shake\":true}", "{\"sound\":false,\"shake\":false}" };
		// Defaults in the order of settings: both on gives DEFAULT_ALL, sound only DEFAULT_SOUND,
		// shake only DEFAULT_VIBRATE, neither 0.
		int[] defaults = { Notification.DEFAULT_ALL, Notification.DEFAULT_SOUND, Notification.DEFAULT_VIBRATE, 0 };
		for (int i = 0; i < settings.length; i++) {
			call("setNotificationSettings", settings[i]);
			// Sending to the logged-in user posts a fresh notification every round, so each
			// setting is checked on its own post.
			call("sendMessage", "{\"to\":\"patient1\",\"content\":\"提醒\"}");
			assertEquals(settings[i], defaults[i], posted().defaults);
		}
	}

	@Test
	public void unknownFunctionReturnsFalse() throws Exception {
		// IMKitController has no such method, so the action reports invalid.
		assertFalse(call("deleteAllMessages", "{}").valid);
	}
}
