/*
 * APPayAssistEx channel: registers for the control's activity result, then starts the control with
 * the order's out_trade_no and total_fee; when startPay returns false it ends at once with
 * isNotInstallAllin.
 */
package com.galralix.maanshan.payment.allinpay;

import android.content.DialogInterface;

import com.allinpay.appayassistex.APPayAssistEx;
import com.galralix.maanshan.payment.Payment;
import com.galralix.maanshan.plugin.payment.PaymentPlugin;

import java.util.Map;

import org.apache.cordova.CallbackContext;

/**
 * 通联移动支付控件：控件的 pay_result 回到 PaymentPlugin.onActivityResult
 */
public class AllinPayment extends Payment {
	public AllinPayment(PaymentPlugin plugin, Map<String, String> order, CallbackContext callbackContext) {
		super(plugin, order);
	}

	@Override
	public void start() {
		awaitCashier();
		if (!APPayAssistEx.startPay(activity, order.get("out_trade_no"), order.get("total_fee"))) {
			finishWith("isNotInstallAllin");
		}
	}

	/**
	 * Offers to install the control; only the positive button runs installAPPayPlugin.
	 */
	public void createAlertDialog() {
		confirmInstall("通联移动支付控件", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				APPayAssistEx.installAPPayPlugin(activity);
			}
		});
	}
}
