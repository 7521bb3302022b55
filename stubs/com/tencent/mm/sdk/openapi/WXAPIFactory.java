/*
 * Stand-in for the WeChat SDK (no registry serves it), a billing service that reaches no server.
 * WeChat answers a request by starting the app's wxapi.WXPayEntryActivity for result from the
 * activity that sent it; handleIntent turns that intent into onResp. The answer is errCode -2
 * (cancelled) unless a test's own call sets payErrCode.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";
	public static int payErrCode = -2;

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean sendReq(BaseReq req) {
				// WeChat is never opened: the app's WXPayEntryActivity is started directly, where
				// the WeChat SDK hands the request to WeChat.
				Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				((Activity) context).startActivityForResult(answer.putExtra(ERR_CODE, payErrCode), 14);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(ERR_CODE)) return false;
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
