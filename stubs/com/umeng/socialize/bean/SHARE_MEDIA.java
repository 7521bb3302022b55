/*
 * Stand-in for the Umeng social SDK's platform list (no registry serves it). Each platform stands
 * for its app on this device: the profile of the user signed in there, set by a test's own call
 * (null: the app is absent), and the shares it has received.
 */
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum SHARE_MEDIA {
	/**
	 * Fewer platforms than the Umeng enum lists.
	 */
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA;

	public Map<String, String> profile;
	public final List<Map<String, Object>> shared = new ArrayList<Map<String, Object>>();
}
