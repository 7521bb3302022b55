/*
 * Boots KYMH under Robolectric, prints the plugin features from its config.xml and the page its
 * WebView loaded, then, if -Dfeature is set, runs that plugin action with the raw JSON args as a
 * page call would. exec runs execute on a Results callback and drains the main looper. await keeps
 * polling for results from background threads. Then every result and every started activity is
 * printed.
 */
package com.galralix.maanshan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 宿主：在 Robolectric 下创建并恢复 KYMH，像页面的 cordova.exec 一样运行插件动作。
 * mvn test -Dtest=Start [-Dfeature=Phone -Daction=call -Dargs='["10086"]']
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** 记下页面会收到的每个结果 */
	public static class Results extends CallbackContext {
		/**
		 * Filled only while the context is unfinished. The check runs before super, which finishes
		 * the context on a result without keepCallback, so that last result is kept and any later
		 * ones are dropped.
		 */
		public final List<PluginResult> list = new ArrayList<PluginResult>();
		/**
		 * What execute returned; false means the plugin has no such action.
		 */
		public boolean valid;

		Results(CordovaWebView webView) {
			super("Start", webView);
		}

		@Override
		public void sendPluginResult(PluginResult result) {
			if (!isFinished()) list.add(result);
			super.sendPluginResult(result);
		}
	}

	public static KYMH kymh() {
		// setup() runs create through visible, so the plugin manager exists before exec.
		return Robolectric.buildActivity(KYMH.class).setup().get();
	}

	/** CordovaActivity 给 WebView 的 id 是 100 */
	public static CordovaWebView webView(KYMH kymh) {
		return ((SystemWebView) kymh.findViewById(100)).getCordovaWebView();
	}

	public static Results exec(KYMH kymh, String feature, String action, String args) throws JSONException {
		Results results = new Results(webView(kymh));
		results.valid = webView(kymh).getPluginManager().getPlugin(feature).execute(action, args, results);
		// Runs work the action posted to the main thread before returning.
		shadowOf(Looper.getMainLooper()).idle();
		return results;
	}

	/** 等后台线程送回的结果，最多 5 秒 */
	public static void await(Results results) throws InterruptedException {
		// Returns silently if no result arrives within 500 passes.
		for (int i = 0; i < 500 && results.list.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void start() throws Exception {
		KYMH kymh = kymh();
		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(kymh);
		for (PluginEntry entry : parser.getPluginEntries()) System.out.println("feature: " + entry.service);
		System.out.println("page: " + shadowOf((WebView) kymh.findViewById(100)).getLastLoadedUrl());
		String feature = System.getProperty("feature");
		// Without -Dfeature the test stops here and passes.
		if (feature == null) return;
		Results results = exec(kymh, feature, System.getProperty("action"), System.getProperty("args", "[]"));
		System.out.println("valid action: " + results.valid);
		await(results);
		for (PluginResult result : results.list)
			System.out.println("result: " + PluginResult.StatusMessages[result.getStatus()] + " " + result.getMessage());
		for (Intent started; (started = shadowOf(kymh).getNextStartedActivity()) != null; )
			System.out.println("started: " + started.toUri(0));
	}
}
