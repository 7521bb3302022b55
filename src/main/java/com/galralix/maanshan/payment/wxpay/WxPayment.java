/*
 * WeChat Pay channel: start fills a PayReq with the app id, the order's out_trade_no as prepayId,
 * a fresh nonce and a timestamp, registers for the activity result and sends it; onPayReturned
 * turns the errCode that comes back into success, cancel or fail.
 */
package com.galralix.maanshan.payment.wxpay;

import com.galralix.maanshan.payment.Payment;
import com.galralix.maanshan.plugin.payment.PaymentPlugin;
import com.galralix.maanshan.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.UUID;

import org.apache.cordova.CallbackContext;

/**
 * 微信支付：微信通过 WXPayEntryActivity 返回结果
 */
public class WxPayment extends Payment {
	public WxPayment(PaymentPlugin plugin, Map<String, String> order, CallbackContext callbackContext) {
		super(plugin, order);
	}

	@Override
	public void start() {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, WXPayEntryActivity.APP_ID);
		PayReq req = new PayReq();
		req.appId = WXPayEntryActivity.APP_ID;
		req.prepayId = order.get("out_trade_no");
		// 32 hex characters: a random UUID with its four dashes removed.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// Whole seconds since the epoch, e.g. 1700000000123 ms gives "1700000000".
		req.timeStamp = Long.toString(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		awaitCashier();
		api.sendReq(req);
	}

	/** 微信返回的 errCode："0" 成功，"-2" 取消，其余或没有都是失败 */
	public void onPayReturned(String status) {
		// A null status equals neither literal, so it ends as fail.
		finishWith("0".equals(status) ? "success" : "-2".equals(status) ? "cancel" : "fail");
	}
}
