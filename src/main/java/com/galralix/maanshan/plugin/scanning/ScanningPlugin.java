/*
 * Opens the scanner activity on the "scanning" action and returns its text result through an event
 * bus. The plugin registers itself with the default EventBus on initialize and unregisters on
 * destroy. A Bundle delivered to onEventMainThread becomes a success carrying its textCode string.
 */
package com.galralix.maanshan.plugin.scanning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.pc.ioc.event.EventBus;
import com.galralix.maanshan.activity.MipcaActivityCapture;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;

public class ScanningPlugin extends CordovaPlugin {
	/**
	 * This static guard is set when the scanner opens and cleared when any Bundle event arrives,
	 * so repeated calls before a result open only one scanner. It is shared by every instance.
	 */
	public static boolean isEnter = false;
	private EventBus eventBus = EventBus.getDefault();
	private CallbackContext callback;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		eventBus.register(this);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean isDeal = true;
		if (action.equals("scanning")) {
			// Each call replaces the stored callback, even when the guard prevents a new scanner
			// from opening, so the latest caller gets the result.
			this.callback = callbackContext;
			startScanning();
		} else {
			isDeal = false;
		}

		return isDeal;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
	}

	public void startScanning() {
		if(!isEnter){
			isEnter=true;
			Activity activity = this.cordova.getActivity();
			Intent i = new Intent();
			i.setClass(activity, MipcaActivityCapture.class);
			activity.startActivity(i);
		}
	}

	public void onEventMainThread(Bundle bundle) {
		isEnter=false;
		LOG.d("KYMH", "receive scann result msg");
		// A null bundle still clears the guard but sends nothing, so the callback stays
		// unanswered.
		if (bundle != null && this.callback != null) {
			String textCode = bundle.getString("textCode");
			bundle.getParcelable("picCode");
			this.callback.success(textCode);
		}
	}

}
