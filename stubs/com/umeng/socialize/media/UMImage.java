/* Stand-in for the Umeng social SDK's image of a share (no registry serves it): a resource image. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
