/*
 * Stand-in for the Alipay SDK's PayTask (no registry serves it): a billing service that reaches
 * no server. pay() answers as the user left Alipay's cashier: cancelled (6001) unless a test's own
 * call sets resultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once, where Alipay's pay blocks.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}";
	}
}
