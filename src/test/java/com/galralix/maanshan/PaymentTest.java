/*
 * Robolectric tests of the Payment plugin's channels: each test sends an order, lets any cashier
 * activity KYMH started run and hand back its result, then checks the single PluginResult. The
 * stubs' static switches, UPPayAssistEx.installed and WXAPIFactory.payErrCode, choose the outcomes
 * and are reset after every test.
 */
package com.galralix.maanshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.apache.cordova.PluginResult;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * An unclosed JSON array of seven order fields; tests append "]" or more fields, e.g. qypay
	 * gets two extra.
	 */
	private static final String ORDER = "[\"MAS20261216001\",\"挂号费\",\"内科门诊\",\"12.00\",\"1\",\"340500\",\"u1001\"";
	private KYMH kymh = Start.kymh();

	@After
	public void uninstall() {
		UPPayAssistEx.installed = false;
		// Defaults every test relies on: no UnionPay control, and a WeChat errCode of -2, the
		// value WxPayment.onPayReturned turns into cancel.
		WXAPIFactory.payErrCode = -2;
	}

	/** 渠道打开的收银台（或微信回调页）运行后，把它的结果交还 KYMH */
	private PluginResult pay(String channel, String args) throws Exception {
		Start.Results results = Start.exec(kymh, "Payment", channel, args);
		// Null when the channel started no activity for result.
		ShadowActivity.IntentForResult cashier = shadowOf(kymh).getNextStartedActivityForResult();
		if (cashier != null) {
			Class<? extends Activity> type = Class.forName(cashier.intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity answered = Robolectric.buildActivity(type, cashier.intent).setup().get();
			// Building the cashier through setup runs it, and its result code and intent are
			// delivered to KYMH as a real return would be.
			shadowOf(kymh).receiveResult(cashier.intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
		}
		Start.await(results);
		return results.list.get(0);
	}

	private static void assertResult(PluginResult.Status status, String message, PluginResult result) {
		assertEquals(message, result.getStrMessage());
		assertEquals(status.ordinal(), result.getStatus());
	}

	@Test
	public void wrongArgumentCountIsRefused() throws Exception {
		// Two arguments instead of seven are refused, and the message names the count it got.
		PluginResult refused = pay("alipay", "[\"MAS20261216001\",\"挂号费\"]");
		assertEquals(PluginResult.Status.ERROR.ordinal(), refused.getStatus());
		assertTrue(refused.getStrMessage().startsWith("参数错误,长度：2"));
	}

	@Test
	public void paidWxpayAnswersSuccess() throws Exception {
		WXAPIFactory.payErrCode = 0;
		assertResult(PluginResult.Status.OK, "支付成功！", pay("wxpay", ORDER + "]"));
	}

	@Test
	public void unpaidChannelsAnswerTheirOutcome() throws Exception {
		assertResult(PluginResult.Status.ERROR, "用户取消了支付", pay("alipay", ORDER + "]"));
		assertResult(PluginResult.Status.ERROR, "用户取消了支付", pay("wxpay", ORDER + "]"));
		// qypay is given nine fields: the seven order fields plus two more.
		assertResult(PluginResult.Status.ERROR, "用户取消了支付", pay("qypay", ORDER + ",\"1\",\"2\"]"));
		assertResult(PluginResult.Status.ERROR, "支付失败！", pay("bocom", ORDER + "]"));
		// umspay inherits UpmpPayment, so with installed false it answers the same install message
		// as uppay.
		assertResult(PluginResult.Status.ERROR, "下载银联插件", pay("umspay", ORDER + "]"));
		assertResult(PluginResult.Status.ERROR, "下载通联移动支付插件", pay("allinpay", ORDER + "]"));
	}

	@Test
	public void installDialogInstallsTheMissingControl() throws Exception {
		assertResult(PluginResult.Status.ERROR, "下载银联插件", pay("uppay", ORDER + "]"));
		// The positive button of the dialog shown after the first attempt runs installUPPayPlugin;
		// draining the looper lets it finish before the retry.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With the control installed, the retry opens it and its result comes back as cancel.
		assertResult(PluginResult.Status.ERROR, "用户取消了支付", pay("uppay", ORDER + "]"));
	}
}
