/*
 * Stand-in for Allinpay's mobile payment control (no registry serves it), a billing service that
 * reaches no server. The control is absent until installAPPayPlugin installs it; then startPay
 * opens it for result, and it answers pay_result "cancel" unless a test's own call sets payResult.
 */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class APPayAssistEx extends Activity {
	public static boolean installed = false;
	public static String payResult = "cancel";

	/** 控件未安装时返回 false */
	public static boolean startPay(Activity activity, String orderNo, String amount) {
		if (!installed) return false;
		activity.startActivityForResult(new Intent(activity, APPayAssistEx.class).putExtra("orderNo", orderNo).putExtra("amount", amount), 11);
		return true;
	}

	public static void installAPPayPlugin(Context context) {
		installed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		finish();
	}
}
