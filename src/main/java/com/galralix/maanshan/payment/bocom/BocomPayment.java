/*
 * BocomPay cashier channel: start registers for the activity result and opens the cashier; once it
 * returns, onPayReturned asks BocomPay.isPaid about the out_trade_no and ends with success or
 * fail.
 */
package com.galralix.maanshan.payment.bocom;

import com.bocom.pay.BocomPay;
import com.galralix.maanshan.payment.Payment;
import com.galralix.maanshan.plugin.payment.PaymentPlugin;

import java.util.Map;

import org.apache.cordova.CallbackContext;

/**
 * 交通银行收银台：收银台关闭后向银行查询订单状态
 */
public class BocomPayment extends Payment {
	public BocomPayment(PaymentPlugin plugin, Map<String, String> order, CallbackContext callbackContext) {
		super(plugin, order);
	}

	@Override
	public void start() {
		awaitCashier();
		BocomPay.startPay(activity, order.get("out_trade_no"), order.get("total_fee"));
	}

	/** 查询订单是否已支付 */
	public void onPayReturned() {
		// The check runs on Cordova's thread pool, and finishWith moves the answer back to the UI
		// thread.
		plugin.cordova.getThreadPool().execute(new Runnable() {
			public void run() {
				finishWith(BocomPay.isPaid(order.get("out_trade_no")) ? "success" : "fail");
			}
		});
	}
}
