/*
 * Shares to Sina Weibo as soon as it is created, reports the outcome through
 * SharePlugin.callbackContext, and closes itself whatever the outcome.
 */
package com.galralix.maanshan.share.weibo;

import android.app.Activity;
import android.os.Bundle;

import com.galralix.maanshan.R;
import com.galralix.maanshan.plugin.share.SharePlugin;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享到新浪微博：shareArgs 依次为 url、标题、描述；结果 "0" 成功，"1" 出错，"2" 取消
 */
public class WbResActivity extends Activity implements UMShareListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs at least three entries: index 0 is the link, 1 the title, 2 the text; the image is
		// always the app icon.
		String[] shareArgs = getIntent().getStringArrayExtra("shareArgs");
		new ShareAction(this)
				.withText(shareArgs[2])
				.withMedia(new UMImage(this, R.drawable.icon))
				.withTargetUrl(shareArgs[0])
				.withTitle(shareArgs[1])
				.setPlatform(SHARE_MEDIA.SINA)
				.setCallback(this)
				.share();
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		// SharePlugin.callbackContext is static, so it must hold the current Share call before
		// this activity starts.
		SharePlugin.callbackContext.success("0");
		finish();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		SharePlugin.callbackContext.error("1");
		finish();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		SharePlugin.callbackContext.error("2");
		finish();
	}
}
