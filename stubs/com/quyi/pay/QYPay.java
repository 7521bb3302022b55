/*
 * Stand-in for the Quyi cashier (no registry serves it), a billing service that reaches no server.
 * pay opens it for result, and it answers pay_result "cancel" unless a test's own call sets payResult.
 */
package com.quyi.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QYPay extends Activity {
	public static String payResult = "cancel";

	public static void pay(Activity activity, String orderNo, String amount) {
		activity.startActivityForResult(new Intent(activity, QYPay.class).putExtra("orderNo", orderNo).putExtra("amount", amount), 13);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
		finish();
	}
}
