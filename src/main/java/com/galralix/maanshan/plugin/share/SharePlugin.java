/*
 * Handles the "weiboshare" action by launching WbResActivity on the UI thread with three string
 * arguments, registering this plugin for the activity result. The callback is kept in a public
 * static field, and the only answer given here is an error for missing arguments.
 */
package com.galralix.maanshan.plugin.share;

import android.content.Intent;

import com.galralix.maanshan.share.weibo.WbResActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;

public class SharePlugin extends CordovaPlugin {
	private static final String ACTION_WBSHARE = "weiboshare";
	public static CallbackContext callbackContext;
    
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean isDeal = true;
        // The callback is stored before the action check, so every call, recognised or not,
        // replaces the static callback.
        SharePlugin.callbackContext = callbackContext;
        LOG.d("KYMH", "receive share from js:" + action);
        
        if (ACTION_WBSHARE.equals(action)) {
        	cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                	Intent intent = new Intent(cordova.getActivity(), WbResActivity.class);
        			// The three arguments are copied in order into the shareArgs extra. If any is
        			// missing, the callback fails with "1" and no activity starts.
        			String shareArgs[] = new String[3];
        			try {
						shareArgs[0] = args.getString(0);
						shareArgs[1] = args.getString(1);
						shareArgs[2] = args.getString(2);
					} catch (JSONException e) {
						callbackContext.error("1");
						LOG.e("KYMH", "Failed to share to WB");
						e.printStackTrace();
						return;
					}
        			intent.putExtra("shareArgs", shareArgs);
        			// Request code 0 is used, with this plugin as the receiver of the activity
        			// result.
        			cordova.startActivityForResult(SharePlugin.this, intent, 0);
                }
            });
        } else {
        	isDeal = false;
        }
        
        return isDeal;
    }
}
