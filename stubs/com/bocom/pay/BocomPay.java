/*
 * Stand-in for the Bank of Communications' cashier and order query (no registry serves them), a
 * billing service that reaches no server. The cashier answers pay_result "bocom" when it closes;
 * the bank knows an order as unpaid unless a test's own call adds it to paidOrders.
 */
package com.bocom.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class BocomPay extends Activity {
	public static final Set<String> paidOrders = new HashSet<String>();

	public static void startPay(Activity activity, String orderNo, String amount) {
		activity.startActivityForResult(new Intent(activity, BocomPay.class).putExtra("orderNo", orderNo).putExtra("amount", amount), 12);
	}

	public static boolean isPaid(String orderNo) {
		return paidOrders.contains(orderNo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", "bocom"));
		finish();
	}
}
