/*
 * Stand-in for UnionPay's payment control (no registry serves it), a billing service that reaches
 * no server. The control is absent until installUPPayPlugin installs it; then startPay opens it
 * for result, and it answers pay_result "cancel" unless a test's own call sets payResult.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAssistEx extends Activity {
	public static final int PLUGIN_NOT_FOUND = -1;
	public static boolean installed = false;
	public static String payResult = "cancel";

	public static int startPay(Activity activity, String tn, String mode) {
		if (!installed) return PLUGIN_NOT_FOUND;
		activity.startActivityForResult(new Intent(activity, UPPayAssistEx.class).putExtra("tn", tn).putExtra("mode", mode), 10);
		return 0;
	}

	/**
	 * Only sets the flag, where UnionPay's installUPPayPlugin asks the user to install the
	 * control.
	 */
	public static void installUPPayPlugin(Context context) {
		installed = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		finish();
	}
}
