/*
 * Alipay channel: joins the order into a key-sorted field string, runs the blocking PayTask.pay on
 * Cordova's thread pool, and maps the returned resultStatus to success, cancel or fail.
 */
package com.galralix.maanshan.payment.alipay;

import com.alipay.sdk.app.PayTask;
import com.galralix.maanshan.payment.Payment;
import com.galralix.maanshan.plugin.payment.PaymentPlugin;

import java.util.Map;
import java.util.TreeMap;

import org.apache.cordova.CallbackContext;

/**
 * 支付宝：同步支付调用放在后台线程，resultStatus 9000 成功，6001 取消，其余失败
 */
public class AliPayment extends Payment {
	public AliPayment(PaymentPlugin plugin, Map<String, String> order, CallbackContext callbackContext) {
		super(plugin, order);
	}

	@Override
	public void start() {
		final StringBuilder orderInfo = new StringBuilder();
		// The TreeMap sorts by key, e.g. {total_fee=12.00, out_trade_no=A1} becomes
		// out_trade_no="A1"&total_fee="12.00".
		for (Map.Entry<String, String> field : new TreeMap<String, String>(order).entrySet()) {
			if (orderInfo.length() > 0) orderInfo.append('&');
			orderInfo.append(field.getKey()).append("=\"").append(field.getValue()).append('"');
		}
		plugin.cordova.getThreadPool().execute(new Runnable() {
			public void run() {
				String result = new PayTask(activity).pay(orderInfo.toString(), true);
				// Keeps only the digits inside resultStatus={...}, e.g.
				// "resultStatus={6001};memo={}" gives 6001 and so cancel; text without that
				// pattern stays whole, matches no code and ends as fail.
				String status = result.replaceFirst(".*resultStatus=\\{(\\d*)\\}.*", "$1");
				finishWith("9000".equals(status) ? "success" : "6001".equals(status) ? "cancel" : "fail");
			}
		});
	}
}
