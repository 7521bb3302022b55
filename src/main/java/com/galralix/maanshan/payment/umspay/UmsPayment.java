/*
 * Adds nothing to UpmpPayment: start, the isNotInstall answer when the control is missing, and
 * createAlertDialog are all inherited, so a change there changes this channel too.
 */
package com.galralix.maanshan.payment.umspay;

import com.galralix.maanshan.payment.upmp.UpmpPayment;
import com.galralix.maanshan.plugin.payment.PaymentPlugin;

import java.util.Map;

import org.apache.cordova.CallbackContext;

/**
 * 银商收银台：运行在银联支付控件上，结果与未安装控件的处理同 UpmpPayment
 */
public class UmsPayment extends UpmpPayment {
	public UmsPayment(PaymentPlugin plugin, Map<String, String> order, CallbackContext callbackContext) {
		super(plugin, order, callbackContext);
	}
}
