/*
 * Stand-in for the Umeng social SDK's entry point (no registry serves it): a sign-in answers with
 * the profile of the user signed in to that platform's app, or an error when the app is absent.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {
	private static final int ACTION_GET_PROFILE = 2;

	public static UMShareAPI get(Context context) {
		return new UMShareAPI();
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		if (platform.profile == null) {
			listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
		} else {
			listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<String, String>(platform.profile));
		}
	}
}
