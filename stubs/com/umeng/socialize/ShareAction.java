/*
 * Stand-in for the Umeng social SDK's ShareAction (no registry serves it): share() hands the
 * content to the platform's app and reports the result; an absent app is an error.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class ShareAction {
	private final Map<String, Object> content = new HashMap<String, Object>();
	private SHARE_MEDIA platform;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
	}

	public ShareAction withText(String text) {
		content.put("text", text);
		return this;
	}

	public ShareAction withTitle(String title) {
		content.put("title", title);
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		content.put("url", url);
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		content.put("image", image);
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		if (platform.profile == null) {
			listener.onError(platform, new IllegalStateException(platform + " is not installed"));
		} else {
			platform.shared.add(content);
			listener.onResult(platform);
		}
	}
}
