/*
 * Drives a QR scan end to end: the Scanning plugin opens MipcaActivityCapture, the test feeds
 * preview frames straight into the shadow camera's callback, and a decoded code must reach the
 * page and close the screen. A second test checks that leaving the screen releases the camera and
 * that another scan can open it again.
 */
package com.galralix.maanshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.galralix.maanshan.activity.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanningTest {
	private KYMH kymh = Start.kymh();

	private ActivityController<MipcaActivityCapture> scan(Start.Results[] results) throws Exception {
		results[0] = Start.exec(kymh, "Scanning", "scanning", "[]");
		Intent opened = shadowOf(kymh).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), opened.getComponent().getClassName());
		// setup runs create, start and resume, so the camera is open and the preview callback is
		// set.
		return Robolectric.buildActivity(MipcaActivityCapture.class, opened).setup();
	}

	/** NV21 预览帧：白底，左上角一个二维码 */
	private static byte[] frame(Camera.Size size, String text) throws Exception {
		// NV21 size: a full luminance plane plus half as many chroma bytes, e.g. 640x480 gives
		// 460800.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++)
				if (code.get(x, y)) frame[y * size.width + x] = 0;
		return frame;
	}

	@Test
	public void firstCodeReadReachesThePage() throws Exception {
		Start.Results[] results = new Start.Results[1];
		ActivityController<MipcaActivityCapture> capture = scan(results);
		Camera camera = ReflectionHelpers.getField(capture.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A uniform black frame holds no code: no result is sent and the screen stays open.
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		assertTrue(results[0].list.isEmpty());
		assertFalse(capture.get().isFinishing());
		shadowOf(camera).invokePreviewCallback(frame(size, "MAS-2026-0042"));
		assertEquals("MAS-2026-0042", results[0].list.get(0).getStrMessage());
		assertTrue(capture.get().isFinishing());
	}

	@Test
	public void backingOutReleasesTheCameraAndAllowsTheNextScan() throws Exception {
		ActivityController<MipcaActivityCapture> capture = scan(new Start.Results[1]);
		Camera camera = ReflectionHelpers.getField(capture.get(), "camera");
		// pause releases the camera through onPause, and destroy clears ScanningPlugin.isEnter.
		capture.pause().stop().destroy();
		assertTrue(shadowOf(camera).isReleased());
		// The second scan must open the capture screen again after the first was destroyed.
		scan(new Start.Results[1]).pause().stop().destroy();
	}
}
