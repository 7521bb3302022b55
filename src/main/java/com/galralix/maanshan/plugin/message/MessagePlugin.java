/*
 * Forwards incoming SMS broadcasts to JavaScript. initialize registers a MessageReceiver for the
 * SMS_RECEIVED action, with this plugin as its IRecevier. JavaScript calls getMessage to hand over
 * a callback, and onMsgReceive passes each message string the receiver reports to that callback.
 * onDestroy unregisters the receiver.
 */
package com.galralix.maanshan.plugin.message;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.util.Log;

import com.galralix.maanshan.interfaces.IRecevier;
import com.galralix.maanshan.model.EnumType;
import com.galralix.maanshan.receiver.MessageReceiver;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class MessagePlugin extends CordovaPlugin implements IRecevier{

	private static final String LOG_TAG = "MessagePlugin";
	private BroadcastReceiver msgReceiver;

	private CallbackContext msgReceiveCallbackContext;
	@Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
      
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The null check keeps a repeated initialize on the same instance from registering a
        // second receiver.
        if (this.msgReceiver == null) {
            this.msgReceiver = new MessageReceiver(this);
            webView.getContext().registerReceiver(this.msgReceiver, intentFilter);
            
        }
    }
	
	/**
     * Executes the request and returns PluginResult.
     *
     * @param action
     *            The action to execute.
     * @param args
     *            JSONArry of arguments for the plugin.
     * @param callbackContext
     *            The callback id used when calling back into JavaScript.
     * @return True if the action was valid, or false if not.
     */
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		if("getMessage".equals(action)){
			// Only the most recent getMessage callback is kept. Messages that arrive before any
			// call are dropped in onMsgReceive.
			this.msgReceiveCallbackContext = callbackContext;
			result = true;
			Log.d("KYMH", "get message from js"); 
		}else{
			result = false;
		}
		return result;
	}
    @Override
    public void onDestroy() {
        if (this.msgReceiver != null) {
            try {
                // Unregistering can throw, for example IllegalArgumentException for a receiver
                // that is not registered, so failures are only logged. The finally block clears
                // the field either way, so a later onDestroy does nothing.
                webView.getContext().unregisterReceiver(this.msgReceiver);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error unregistering network receiver: " + e.getMessage(), e);
            } finally {
            	msgReceiver = null;
            }
        }
    }

	@Override
	public void onMsgReceive(String msgStr) {
		if(msgReceiveCallbackContext != null){
			msgReceiveCallbackContext.success(msgStr);
		}
		
	}

	/**
	 * The network and home-key events of the IRecevier interface are not used by this plugin.
	 */
	@Override
	public void onNetStateChanged(boolean isConnected) {
		
	}

	@Override
	public void onHomeKeyPressed(EnumType.HOME_KEY_TYPE type) {
		
	}
	
}
