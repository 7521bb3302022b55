/*
 * Exposes one JavaScript action, "call", which reads a phone number from the first argument and
 * starts a dialing intent from the Cordova activity. The callback reports success as soon as the
 * intent is started, so JavaScript learns nothing about whether the call went through.
 */
package com.galralix.maanshan.plugin.phone;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;

public class PhonePlugin extends CordovaPlugin {

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean isDeal = false;
		if (action.equals("call")) {
			// A missing first argument makes getString throw a JSONException, which leaves execute
			// without answering the callback.
			String phoneNum = args.getString(0);
			LOG.d("KYMH", "calling phone number:" + phoneNum);
			// An empty number skips dialing, but success is still reported on the next line.
			if (phoneNum != null && !"".equals(phoneNum)) call(phoneNum);
			callbackContext.success();
			isDeal = true;
		}
		
		// Returning false for any other action lets Cordova report the action as invalid.
		return isDeal;
	}
	
	public void call(String num) {
		// ACTION_CALL dials directly instead of opening the dialer.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + num));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cordova.getActivity().startActivity(intent);
	}

}
