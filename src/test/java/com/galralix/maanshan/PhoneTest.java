/*
 * Runs the Phone plugin's call action under Robolectric and checks the activity it starts and the
 * first result it reports, once for a real number and once for an empty one.
 */
package com.galralix.maanshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
	@Test
	public void callPlacesTheNumber() throws Exception {
		KYMH kymh = Start.kymh();
		Start.Results results = Start.exec(kymh, "Phone", "call", "[\"10086\"]");
		// getNextStartedActivity takes the next activity started from this activity, and gives
		// null when none was started.
		Intent call = shadowOf(kymh).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://10086", call.getDataString());
		// Cordova's getStatus returns an int, so the expected status is compared by its ordinal.
		assertEquals(PluginResult.Status.OK.ordinal(), results.list.get(0).getStatus());
	}

	@Test
	public void emptyNumberPlacesNoCall() throws Exception {
		KYMH kymh = Start.kymh();
		Start.Results results = Start.exec(kymh, "Phone", "call", "[\"\"]");
		assertNull(shadowOf(kymh).getNextStartedActivity());
		assertEquals(PluginResult.Status.OK.ordinal(), results.list.get(0).getStatus());
	}
}
