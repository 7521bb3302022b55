/*
 * Tests the third-party sign-in and share actions against SHARE_MEDIA stubs: in these tests a
 * platform with a profile signs in and shares, one without answers an error, and each share is
 * recorded in that platform's shared list. uninstallApps clears both after every test so nothing
 * carries over. The Weibo share is checked by building the WbResActivity the Share plugin starts.
 */
package com.galralix.maanshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galralix.maanshan.share.weibo.WbResActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Collections;
import java.util.Map;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	/**
	 * Share arguments in WbResActivity's order: link, title, text.
	 */
	private static final String ARGS = "[\"https://m.example.org/news/7\",\"就医指南\",\"门诊时间调整\"]";
	private KYMH kymh = Start.kymh();

	@After
	public void uninstallApps() {
		for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
			platform.profile = null;
			platform.shared.clear();
		}
	}

	@Test
	public void signInAnswersTheProfileOrAnError() throws Exception {
		SHARE_MEDIA.WEIXIN.profile = Collections.singletonMap("nickname", "王芳");
		PluginResult signedIn = Start.exec(kymh, "ThirdPartyAuth", "wxauth", "[]").list.get(0);
		assertEquals(PluginResult.Status.OK.ordinal(), signedIn.getStatus());
		assertEquals("王芳", new JSONObject(signedIn.getMessage()).getString("nickname"));

		PluginResult absent = Start.exec(kymh, "ThirdPartyAuth", "qqauth", "[]").list.get(0);
		assertEquals(PluginResult.Status.ERROR.ordinal(), absent.getStatus());
		// A platform with no profile answers ERROR with "2".
		assertEquals("2", absent.getStrMessage());
	}

	@Test
	public void shareReachesThePlatformAsGiven() throws Exception {
		SHARE_MEDIA.WEIXIN_CIRCLE.profile = Collections.singletonMap("nickname", "王芳");
		assertEquals("0", Start.exec(kymh, "ThirdPartyAuth", "wxcircleshare", ARGS).list.get(0).getStrMessage());
		// The recorded share holds the arguments under url, title and text, plus an image.
		Map<String, Object> shared = SHARE_MEDIA.WEIXIN_CIRCLE.shared.get(0);
		assertEquals("https://m.example.org/news/7", shared.get("url"));
		assertEquals("就医指南", shared.get("title"));
		assertEquals("门诊时间调整", shared.get("text"));
		assertTrue(shared.get("image") instanceof UMImage);

		// qzone has no profile set, and the one-argument share lacks title and text; both answer
		// "1".
		assertEquals("1", Start.exec(kymh, "ThirdPartyAuth", "qzoneshare", ARGS).list.get(0).getStrMessage());
		assertEquals("1", Start.exec(kymh, "ThirdPartyAuth", "wxcircleshare", "[\"https://m.example.org\"]").list.get(0).getStrMessage());
	}

	@Test
	public void weiboshareGoesThroughWbResActivity() throws Exception {
		SHARE_MEDIA.SINA.profile = Collections.singletonMap("screen_name", "wangfang");
		Start.Results results = Start.exec(kymh, "Share", "weiboshare", ARGS);
		Intent started = shadowOf(kymh).getNextStartedActivity();
		assertEquals(WbResActivity.class.getName(), started.getComponent().getClassName());
		// Building the activity runs onCreate, whose share reaches onResult and answers "0" on the
		// Share call.
		WbResActivity share = Robolectric.buildActivity(WbResActivity.class, started).setup().get();
		assertEquals("0", results.list.get(0).getStrMessage());
		assertEquals("就医指南", SHARE_MEDIA.SINA.shared.get(0).get("title"));
		assertTrue(share.isFinishing());
	}
}
