/*
 * Shows the back camera's preview full-screen and tries to read a QR code from every preview
 * frame. The camera is held from onResume to onPause, while the surface callbacks track whether
 * the display exists; preview starts once both are there, whichever comes last. The first frame
 * that decodes is posted on the EventBus as a Bundle with its text and a thumbnail, the activity
 * finishes, and onDestroy clears ScanningPlugin.isEnter.
 */
package com.galralix.maanshan.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.pc.ioc.event.EventBus;
import com.galralix.maanshan.plugin.scanning.ScanningPlugin;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫描二维码：显示后置摄像头的预览，识别出第一个二维码后通过 EventBus 把结果交给 ScanningPlugin
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private final QRCodeReader reader = new QRCodeReader();
	private SurfaceHolder holder;
	/**
	 * Set between surfaceCreated and surfaceDestroyed; onResume checks it because the surface may
	 * already exist when the camera opens, e.g. on coming back from the background.
	 */
	private boolean hasSurface = false;
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		holder = preview.getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		if (hasSurface) startPreview();
	}

	@Override
	protected void onPause() {
		// 离开时释放摄像头
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 关闭扫描页后允许再次扫描
		ScanningPlugin.isEnter = false;
		super.onDestroy();
	}

	/**
	 * Needs both an open camera and a live surface; if the display cannot be attached, the screen
	 * closes rather than staying open without a preview.
	 */
	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames can still arrive after finish() until onPause removes the callback; skipping them
		// keeps a second code from being posted.
		if (isFinishing()) return;
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Uses the whole frame as the crop; the first width*height bytes of the default NV21
		// preview are the luminance plane, e.g. 640x480 gives 307200 grey values.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			Bundle bundle = new Bundle();
			bundle.putString("textCode", result.getText());
			bundle.putParcelable("picCode", Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			EventBus.getDefault().post(bundle);
			finish();
		} catch (ReaderException e) {
			// 这一帧没有二维码，等下一帧
		} finally {
			// Runs after both success and failure so the reader starts each frame fresh.
			reader.reset();
		}
	}
}
