/*
 * Starts push registration when JavaScript calls "init" and delivers the first push message back
 * through that call's callback. execute stores the callback, registers a broadcast receiver for
 * the push service's RECEIVE action, keeps the callback open with NO_RESULT, starts the push
 * service with args[0], and installs a custom notification builder under id 1. The receiver hands
 * each broadcast to sendPushInfo, which answers the stored callback once with OK or ERROR and then
 * unregisters the receiver. As a result, only one message reaches JavaScript per init, and
 * onDestroy unregisters the receiver if it is still registered.
 */
package com.galralix.maanshan.plugin.push;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.galralix.maanshan.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushPlugin extends CordovaPlugin {
	
	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
	public static final String RESPONSE_METHOD = "method";
	public static final String RESPONSE_ERRCODE = "errcode";
	public static final String RESPONSE_CONTENT = "content";
	
	private BroadcastReceiver receiver = null;
	private MyPushMessageReceiver pushReceiver = null;
	/**
	 * Holds the callback of the latest init; each new init replaces it, so only the most recent
	 * caller receives the next message.
	 */
	private CallbackContext pushCallbackContext = null;
	
	private String appid = "";
	private String channelid = "";
	private String userid = "";
	
	private Toast toast = null;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean isDeal = true;
		if (action.equals("init")) {
			pushCallbackContext = callbackContext;
			
			super.initialize(this.cordova, this.webView);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.baidu.android.pushservice.action.RECEIVE"); 
			
			// The receiver is created only when none exists, so repeated init calls do not
			// register duplicates. After sendPushInfo clears it, the next init registers a fresh
			// one.
			if (receiver == null) {
				receiver = new BroadcastReceiver() {
					
					@Override
					public void onReceive(Context context, Intent intent) {
						if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
							sendPushInfo(context, intent);
						}
					}
				};
				cordova.getActivity().registerReceiver(receiver, filter);
			}
			
			// NO_RESULT with keepCallback tells Cordova the callback stays alive for the later
			// asynchronous answer sent by sendPushInfo.
			PluginResult pr = new PluginResult(PluginResult.Status.NO_RESULT);
			pr.setKeepCallback(true);
			callbackContext.sendPluginResult(pr);
	        
	        // If args[0] is missing, getString throws here, after the receiver is already
	        // registered and the callback kept open.
	        PushManager.startWork(cordova.getActivity().getApplicationContext(), 0, args.getString(0));
	        
	        String pkgName = cordova.getActivity().getApplicationContext().getPackageName();
	        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
	                R.layout.bpush_lapp_notification_layout, R.id.bpush_lapp_notification_big_icon_imageview,
	                R.id.bpush_lapp_notification_title_textview, R.id.bpush_lapp_notification_content_textview);
	        // 点击后自动清除通知.
	        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
	        // 通知时振动
	        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
	        // 设置通知的图标.
	        cBuilder.setStatusbarIcon(R.drawable.icon);
	        cBuilder.setLayoutDrawable(R.drawable.icon);
	        cBuilder.setNotificationSound(Uri.parse("android.resource://" + pkgName + "/" + R.raw.push_sound).toString());
	        // This runs on every init, so each call replaces the builder stored under id 1.
	        PushManager.setNotificationBuilder(cordova.getActivity().getApplicationContext(), 1, cBuilder);
		} else {
			isDeal = false;
		}
		return isDeal;
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			cordova.getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	/**
	 * Parses the byte-array "content" extra as JSON and takes its response_params object, adding
	 * deviceType 3 to it. A missing extra, the text "Network Problem", or a JSON error such as an
	 * absent response_params key leaves json null, which produces ERROR instead of OK.
	 */
	private void sendPushInfo(Context context, Intent intent) {
		JSONObject json = null;
		if (intent.getByteArrayExtra("content") != null) {
			String message = new String(intent.getByteArrayExtra("content"));
			try {
				if (!message.equals("Network Problem")) {
					json = (JSONObject) new JSONObject(message).get("response_params");
					json.put("deviceType", 3);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (pushCallbackContext != null) {
        	if (json != null) {
        		PluginResult pr = new PluginResult(PluginResult.Status.OK, json);
            	// keepCallback false closes the JavaScript callback, so later messages cannot
            	// reach it until init is called again.
            	pr.setKeepCallback(false);
            	pushCallbackContext.sendPluginResult(pr);
        	} else {
        		PluginResult pr = new PluginResult(PluginResult.Status.ERROR);
            	pr.setKeepCallback(false);
            	pushCallbackContext.sendPluginResult(pr);
        	}
        }
		// Unregistering here makes delivery one-shot. An exception from unregistering is ignored,
		// and receiver then stays non-null.
		if (receiver != null) {
			try {
				cordova.getActivity().unregisterReceiver(receiver);
				receiver = null;
			} catch (Exception e) {
				
			}
		}
	}
	
	private void handleIntent(Intent intent) {
        String action = intent.getAction();
        
        if (ACTION_RESPONSE.equals(action)) {
        	String method = intent.getStringExtra(RESPONSE_METHOD);
        	
        	if ("method_bind".equals(method)) {
        		int errorCode = intent.getIntExtra(RESPONSE_ERRCODE, 0);
        		if (errorCode == 0) {
        			String content = intent.getStringExtra(RESPONSE_CONTENT);
        			try {
    					JSONObject jsonContent = new JSONObject(content);
    					JSONObject params = jsonContent.getJSONObject("response_params");
    					appid = params.getString("appid");
    					channelid = params.getString("channel_id");
    					userid = params.getString("user_id");
    				} catch (JSONException e) {
    				}
        			
        			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cordova.getActivity());
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("appid", appid);
                    editor.putString("channel_id", channelid);
                    editor.putString("user_id", userid);
                    editor.commit();
                    
                    String responseString = "Bind Success";
                    toast = Toast.makeText(cordova.getActivity(), responseString, responseString.length());
                    toast.show();
        		}
        	}
        }
        
	}
}
