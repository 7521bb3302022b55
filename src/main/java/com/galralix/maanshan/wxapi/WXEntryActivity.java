/*
 * Inherits WeChat callback handling unchanged from Umeng's WXCallbackActivity, adding nothing.
 */
package com.galralix.maanshan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
	  
}
