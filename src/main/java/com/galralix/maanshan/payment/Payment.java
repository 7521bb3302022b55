/*
 * Shared base for the payment channels: each subclass copies the order, starts its channel in
 * start(), and ends with finishWith, which feeds a result word to PaymentPlugin.onActivityResult
 * as if a cashier had returned it. Channels that open a cashier activity call awaitCashier first
 * so that activity's own result reaches the plugin too.
 */
package com.galralix.maanshan.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.galralix.maanshan.plugin.payment.PaymentPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 各支付渠道的共同部分：渠道的结果统一交给 PaymentPlugin.onActivityResult，由它回复页面
 */
public abstract class Payment {
	protected final PaymentPlugin plugin;
	protected final Map<String, String> order;
	protected final Activity activity;

	protected Payment(PaymentPlugin plugin, Map<String, String> order) {
		this.plugin = plugin;
		// PaymentPlugin 复用同一个 map，这里保存本次订单
		this.order = new HashMap<String, String>(order);
		this.activity = plugin.cordova.getActivity();
	}

	public abstract void start();

	/** 收银台的结果交给 PaymentPlugin.onActivityResult */
	protected void awaitCashier() {
		// Must run before the cashier is started, so Cordova routes that activity's result to the
		// plugin.
		plugin.cordova.setActivityResultCallback(plugin);
	}

	/** 以 PaymentPlugin 的结果词（success、fail、cancel、isNotInstall…）结束支付，在 UI 线程 */
	protected void finishWith(final String payResult) {
		// AliPayment and BocomPayment call this from pool threads; the hop puts the reply on the
		// UI thread, where Cordova delivers activity results.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				plugin.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("pay_result", payResult));
			}
		});
	}

	/** 询问是否安装支付控件，确定后安装 */
	protected void confirmInstall(String control, DialogInterface.OnClickListener install) {
		// A null negative listener just closes the dialog, so cancelling installs nothing.
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("完成支付需要安装" + control + "，是否安装？")
				.setPositiveButton("确定", install)
				.setNegativeButton("取消", null)
				.show();
	}
}
