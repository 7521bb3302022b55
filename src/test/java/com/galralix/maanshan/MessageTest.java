/*
 * Checks that an SMS reaches the page only after the page has called Message.getMessage:
 * receiveSms builds an SMS_RECEIVED broadcast from a fixed PDU and idles the main looper so the
 * registered receivers run.
 */
package com.galralix.maanshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	/** 10086 发来的 UCS2 短信（SMS-DELIVER）："您的验证码是123456" */
	private static final String PDU = "000405810180F60008622161010000231860A876849A8C8BC17801662F003100320033003400350036";

	private static void receiveSms(KYMH kymh) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		byte[] pdu = new byte[PDU.length() / 2];
		// Each pair of hex digits becomes one byte, so the PDU is half as many bytes as
		// characters.
		for (int i = 0; i < pdu.length; i++) pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
		sms.putExtra("pdus", new Object[] { pdu });
		sms.putExtra("format", "3gpp");
		kymh.sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsAfterGetMessageReachesThePage() throws Exception {
		KYMH kymh = Start.kymh();
		// Fetching the plugin creates it before any SMS is sent.
		Start.webView(kymh).getPluginManager().getPlugin("Message");
		receiveSms(kymh);
		Start.Results results = Start.exec(kymh, "Message", "getMessage", "[]");
		// The SMS sent before getMessage gave this call nothing.
		assertTrue(results.list.isEmpty());
		receiveSms(kymh);
		assertEquals("您的验证码是123456", results.list.get(0).getStrMessage());
	}
}
