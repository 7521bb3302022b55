/*
 * QYPay channel: registers the plugin for the activity result before QYPay.pay opens the cashier
 * with the order's out_trade_no and total_fee, so the cashier's pay_result reaches
 * PaymentPlugin.onActivityResult.
 */
package com.galralix.maanshan.payment.quyipay;

import com.galralix.maanshan.payment.Payment;
import com.galralix.maanshan.plugin.payment.PaymentPlugin;
import com.quyi.pay.QYPay;

import java.util.Map;

import org.apache.cordova.CallbackContext;

/**
 * 趣医收银台：收银台的 pay_result 回到 PaymentPlugin.onActivityResult
 */
public class QYPayment extends Payment {
	public QYPayment(PaymentPlugin plugin, Map<String, String> order, CallbackContext callbackContext) {
		super(plugin, order);
	}

	@Override
	public void start() {
		awaitCashier();
		QYPay.pay(activity, order.get("out_trade_no"), order.get("total_fee"));
	}
}
