/*
 * Starts a payment through one of seven payment classes chosen by the JavaScript action, and
 * reports the outcome on the Cordova callback. execute copies the positional arguments into the
 * shared data_dict map. It then builds the matching payment object with this plugin, the map and
 * the callback, and calls start. onActivityResult handles results returned as activity results: it
 * hands them to the stored BocomPayment or WxPayment, or turns them into an OK or ERROR result on
 * the last stored callback.
 */
package com.galralix.maanshan.plugin.payment;

import android.content.Intent;
import android.util.Log;

import com.galralix.maanshan.payment.alipay.AliPayment;
import com.galralix.maanshan.payment.allinpay.AllinPayment;
import com.galralix.maanshan.payment.bocom.BocomPayment;
import com.galralix.maanshan.payment.quyipay.QYPayment;
import com.galralix.maanshan.payment.umspay.UmsPayment;
import com.galralix.maanshan.payment.upmp.UpmpPayment;
import com.galralix.maanshan.payment.wxpay.WxPayment;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class PaymentPlugin extends CordovaPlugin {

	private static final String ACTION_ALIPAY = "alipay";
	private static final String ACTION_UPMP = "uppay";
	private static final String ACTION_BOCOM = "bocom";
	private static final String ACTION_UMSPAY = "umspay";
	private static final String ACTION_WXPAY = "wxpay";
	private static final String ACTION_QYPAY = "qypay";
	private static final String ACTION_ALLIN = "allinpay";
	/**
	 * Overwritten on each execute call, so onActivityResult answers whichever call came last.
	 */
	private CallbackContext callbackContext;
	/**
	 * One map is reused across calls, and each execute overwrites its keys before starting a
	 * payment.
	 */
	private Map<String,String> data_dict = new HashMap<String, String>();
	private BocomPayment bocomPayment;
	private WxPayment wxpayment;
	private UpmpPayment upmpPayment;
	private QYPayment qyPayment;
	private AllinPayment allinPayment;

	@Override
	public boolean execute(String action,
			JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		
		boolean result = false;
		this.callbackContext = callbackContext;
		// Seven arguments set publicServiceType and userSource to "0". Nine arguments read them
		// from indexes 7 and 8. Any other length fails at once with an ERROR result and returns
		// false; for example, 8 arguments never start a payment.
		if(args.length()==7){
		Log.d("LOG", action);
        data_dict.put("publicServiceType", "0");
        data_dict.put("userSource", "0");
		}else if(args.length()==9){
			Log.d("LOG", action);
			data_dict.put("publicServiceType", args.getString(7));
			data_dict.put("userSource", args.getString(8));
		}else{
			callbackContext.sendPluginResult(new PluginResult(
					PluginResult.Status.ERROR, "参数错误,长度："+args.length()+",内容："+args));
			return result;
		}
		// Indexes 0 to 6 mean the same for both lengths: order number, subject, body, total fee,
		// payment type, hospital id and user id.
		data_dict.put("out_trade_no", args.getString(0));
		data_dict.put("subject", args.getString(1));
        data_dict.put("body", args.getString(2));
        data_dict.put("total_fee", args.getString(3));
        data_dict.put("payment_type", args.getString(4));
        data_dict.put("hospitalID", args.getString(5));
        data_dict.put("user_id", args.getString(6));
        
		// An unknown action falls through and returns false after data_dict has already been
		// filled. AliPayment and UmsPayment are kept only as locals. UpmpPayment, BocomPayment,
		// WxPayment and AllinPayment go into fields that onActivityResult uses.
		if(ACTION_ALIPAY.equals(action)){
			AliPayment payment = new AliPayment(this, data_dict, callbackContext);
			payment.start();			
			result = true;
		}else if(ACTION_UPMP.equals(action)){
			upmpPayment = new UpmpPayment(this, data_dict, callbackContext);
			upmpPayment.start();
			result = true;
		}else if(ACTION_UMSPAY.equals(action)){
			UmsPayment umsPayment= new UmsPayment(this, data_dict, callbackContext);
			umsPayment.start();
			result = true;
		}else if(ACTION_BOCOM.equals(action)){
			bocomPayment = new BocomPayment(this, data_dict, callbackContext);
			bocomPayment.start();
			result = true;
		}else if(ACTION_WXPAY.equals(action)){
			wxpayment = new WxPayment(this, data_dict, callbackContext);
			wxpayment.start();
			result = true;
		}else if(ACTION_QYPAY.equals(action)){
			qyPayment = new QYPayment(this, data_dict, callbackContext);
			qyPayment.start();
			result = true;
		}else if(ACTION_ALLIN.equals(action)){
			allinPayment = new AllinPayment(this, data_dict, callbackContext);
			allinPayment.start();
			result = true;
		}
		
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without an Intent is ignored, and no result is sent here.
		if (data == null) {
			return;
		}

		String str = data.getStringExtra("pay_result");
		String backStatus = data.getStringExtra("pay_result_status");
		String dialog_info = null;
		// The pay_result extra selects the message. "success" gives OK, while "fail", "cancel" and
		// the install cases give ERROR. For any value not listed, the raw string itself becomes
		// the error message.
		if (str.equalsIgnoreCase("success")) {

			dialog_info = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			dialog_info = "支付失败！";

		} else if (str.equalsIgnoreCase("cancel")) {
			dialog_info = "用户取消了支付";
		} else if (str.equalsIgnoreCase("isNotInstall")) {
			dialog_info = "下载银联插件";
			// Reuses the payment object from execute, or builds one from the current data_dict, to
			// show its install prompt. An ERROR result is still sent below.
			if (upmpPayment == null) {
				upmpPayment = new UpmpPayment(this,data_dict,callbackContext);
			}
			upmpPayment.createAlertDialog();
			
		}else if(str.equalsIgnoreCase("isNotInstallAllin")){
			dialog_info = "下载通联移动支付插件";
			if (allinPayment == null) {
				allinPayment = new AllinPayment(this,data_dict,callbackContext);
			}
			allinPayment.createAlertDialog();
		}else {
			// These two values hand control to the stored payment object and return before any
			// result is sent here. wxpay also passes the pay_result_status extra.
			if(str.equals("bocom")){
				System.out.println("-----------");
				bocomPayment.onPayReturned();
				return;
			}else if(str.equals("wxpay")){
				System.out.println("-----------");
				wxpayment.onPayReturned(backStatus);
				return;
			}
			dialog_info = str;
		}
		// For example, pay_result "cancel" sends ERROR with the user-cancelled text. Only
		// "success", in any letter case, sends OK.
		if (str.equalsIgnoreCase("success")) {
			System.out.println("success");
			callbackContext.sendPluginResult(new PluginResult(
					PluginResult.Status.OK, dialog_info));
		} else {
			callbackContext.sendPluginResult(new PluginResult(
					PluginResult.Status.ERROR, dialog_info));
		}

	}
	
}
