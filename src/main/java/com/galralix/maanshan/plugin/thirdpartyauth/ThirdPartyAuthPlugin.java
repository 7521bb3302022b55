/*
 * Bridges JavaScript to the social SDK for login and link sharing. execute stores the call's
 * callback in a static field, then on the UI thread either requests user info for the WEIXIN or QQ
 * platform, or builds a ShareAction with url, title and description for one of four targets. The
 * two listeners answer whichever callback was stored last: login completes with the returned map
 * as a JSON object, sharing completes with "0", and failures return short code strings. Because
 * the callback is static and overwritten on every call, two overlapping requests both report to
 * the later caller.
 */
package com.galralix.maanshan.plugin.thirdpartyauth;

import android.content.Context;

import com.galralix.maanshan.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyAuthPlugin extends CordovaPlugin {
	private static final String ACTION_WXAUTH = "wxauth";
	private static final String ACTION_QQAUTH = "qqauth";
	private static final String ACTION_WXHYSHARE = "wxhyshare";
	private static final String ACTION_WXCIRCLESHARE = "wxcircleshare";
	private static final String ACTION_QZONESHARE = "qzoneshare";
	private static final String ACTION_WBSHARE = "sinashare";
	/**
	 * Both listeners read this field; it is replaced on every execute, including calls with
	 * unrecognised actions.
	 */
	public static CallbackContext callbackContext;
	/**
	 * Set in initialize; every SDK call in execute passes this context, so initialize must run
	 * first.
	 */
	private Context context;
	
	/**
	 * Positions of url, title and description in the args array for the share actions.
	 */
	private int UrlIndex = 0;
	private int TitleIndex = 1;
	private int DescriptionIndex = 2;
	
	private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LOG.d("KYMH", "Authorize cancel");
            // Login error codes are "1" for cancel and "2" for error.
            callbackContext.error("1");
        }
        
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        	LOG.d("KYMH", "Authorize onError" + t.getMessage());
        	callbackContext.error("2");
        }
 
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        	JSONObject json = new JSONObject();
        	// Each map entry becomes a string property. An empty map yields an empty JSON object
        	// but still reports success. A JSONException stops the copying and sends the keys
        	// added so far.
        	if (!data.isEmpty()) {
        		try {
        			Iterator<String> iter = data.keySet().iterator();
        			while (iter.hasNext()) {
        				String key = iter.next();
        				json.put(key, data.get(key));
        			}
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        	
        	LOG.d("KYMH", "Authorize onComplete" + json);
            callbackContext.success(json);
        }
    };
    
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Share codes are "0" for success, "1" for error and "2" for cancel. "1" also signals
            // a missing argument, and the cancel and error codes are the reverse of the login
            // codes.
            callbackContext.success("0");
        }
        
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            callbackContext.error("1");
        }
 
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        	callbackContext.error("2");
        }
    };
    
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		context = this.cordova.getActivity();
	}

	@Override
	public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext)
			throws JSONException {
		boolean isDeal = true;
		LOG.d("KYMH", "receive third party auth from js:" + action);
		// The callback is stored before dispatch, so the listeners answer this call unless a later
		// execute replaces it.
		ThirdPartyAuthPlugin.callbackContext = callbackContext;
		
		if (ACTION_WXAUTH.equals(action)) {
			// SDK calls run on the UI thread; execute returns true at once, and the result arrives
			// later through umAuthListener.
			cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                	UMShareAPI.get(context).getPlatformInfo(cordova.getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                }
            });
		} else if (ACTION_QQAUTH.equals(action)) {
			cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                	UMShareAPI.get(context).getPlatformInfo(cordova.getActivity(), SHARE_MEDIA.QQ, umAuthListener);
                }
            });
		} else if (ACTION_QZONESHARE.equals(action) || ACTION_WXCIRCLESHARE.equals(action) 
				|| ACTION_WXHYSHARE.equals(action) || ACTION_WBSHARE.equals(action)) {
			cordova.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                	try {
                		// getString throws when fewer than three arguments are given, and that
                		// error is answered with "1" before any share starts.
                		String url = args.getString(UrlIndex);
                		String title = args.getString(TitleIndex);
                		String description = args.getString(DescriptionIndex);
                		UMImage thumb = new UMImage(context, R.drawable.icon);
                		// QZONE is only an initial value; every action admitted by the outer
                		// condition sets the target explicitly below.
                		SHARE_MEDIA target = SHARE_MEDIA.QZONE;
                		
                		if (ACTION_QZONESHARE.equals(action)) {
                			target = SHARE_MEDIA.QZONE;
                		} else if (ACTION_WBSHARE.equals(action)) {
                			target = SHARE_MEDIA.SINA;
                		} else if (ACTION_WXCIRCLESHARE.equals(action)) {
                			target = SHARE_MEDIA.WEIXIN_CIRCLE;
                		} else if (ACTION_WXHYSHARE.equals(action)) {
                			target = SHARE_MEDIA.WEIXIN;
                		}
                		
                		// The description is sent as the text and the app icon as the thumbnail,
                		// and the outcome is reported through shareListener.
                		new ShareAction(cordova.getActivity())
                	    	.withText(description)
                	    	.withMedia(thumb)
                	    	.withTargetUrl(url)
                	    	.withTitle(title)
                	    	.setPlatform(target)
                	    	.setCallback(shareListener)
                	    	.share();
                		
                	} catch (JSONException e) {
						e.printStackTrace();
						callbackContext.error("1");
					}
                }
            });
		} else {
			// Returning false for an unknown action lets Cordova report it as invalid, although
			// the static callback has already been replaced.
			isDeal = false;
		}
		
		return isDeal;
	}

}
