/*
 * Handles the IM notification's broadcasts: type 1, a tap, reopens KYMH with the notification's
 * extras, and any other type is ignored.
 */
package com.galralix.maanshan.plugin.imManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galralix.maanshan.KYMH;

/**
 * 新消息通知的点击（type 1）与删除（type 2）
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 点击通知：把 KYMH 带到前台，带上发送人和会话；删除通知无需处理
		if (intent.getIntExtra("type", 0) == 1) {
			Intent open = new Intent(context, KYMH.class);
			open.putExtras(intent);
			// NEW_TASK is needed to start an activity from a receiver's context; SINGLE_TOP with
			// CLEAR_TOP brings back the existing KYMH instead of stacking a new one.
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(open);
		}
	}
}
