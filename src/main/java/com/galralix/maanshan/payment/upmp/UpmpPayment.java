/*
 * UnionPay control channel: start registers for the activity result and opens the control with the
 * order's out_trade_no and MODE; a missing control ends at once with isNotInstall, and
 * createAlertDialog offers to install it.
 */
package com.galralix.maanshan.payment.upmp;

import android.content.DialogInterface;

import com.galralix.maanshan.payment.Payment;
import com.galralix.maanshan.plugin.payment.PaymentPlugin;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import org.apache.cordova.CallbackContext;

/**
 * 银联支付控件：控件的 pay_result（success、fail、cancel）回到 PaymentPlugin.onActivityResult
 */
public class UpmpPayment extends Payment {
	/** 控件运行模式："00" 正式环境 */
	private static final String MODE = "00";

	public UpmpPayment(PaymentPlugin plugin, Map<String, String> order, CallbackContext callbackContext) {
		super(plugin, order);
	}

	@Override
	public void start() {
		awaitCashier();
		// Any other return value leaves the outcome to the control's own activity result.
		if (UPPayAssistEx.startPay(activity, order.get("out_trade_no"), MODE) == UPPayAssistEx.PLUGIN_NOT_FOUND) {
			finishWith("isNotInstall");
		}
	}

	public void createAlertDialog() {
		confirmInstall("银联支付控件", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				UPPayAssistEx.installUPPayPlugin(activity);
			}
		});
	}
}
