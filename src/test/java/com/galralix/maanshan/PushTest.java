/*
 * Checks the Push plugin's init action: a non-blank API key gets an OK result holding the bind
 * ids, and a key of only a space gets an ERROR.
 */
package com.galralix.maanshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Test
	public void initAnswersTheBindIds() throws Exception {
		Start.Results results = Start.exec(Start.kymh(), "Push", "init", "[\"apikey-hospital\"]");
		// The answer is the second result sent for the call, so both tests read index 1.
		PluginResult bound = results.list.get(1);
		assertEquals(PluginResult.Status.OK.ordinal(), bound.getStatus());
		JSONObject ids = new JSONObject(bound.getMessage());
		assertTrue(ids.has("appid") && ids.has("channel_id") && ids.has("user_id"));
		assertEquals(3, ids.getInt("deviceType"));
	}

	@Test
	public void blankKeyIsAnError() throws Exception {
		Start.Results results = Start.exec(Start.kymh(), "Push", "init", "[\" \"]");
		assertEquals(PluginResult.Status.ERROR.ordinal(), results.list.get(1).getStatus());
	}
}
