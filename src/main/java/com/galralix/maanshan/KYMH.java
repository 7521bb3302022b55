/*
 * Cordova host activity: after the base setup builds the web view, onCreate loads launchUrl into
 * it.
 */
package com.galralix.maanshan;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * 启动页：Cordova 宿主，加载 config.xml 中配置的首页
 */
public class KYMH extends CordovaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUrl(launchUrl);
	}
}
