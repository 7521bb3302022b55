/* Stand-in for the WeChat SDK's pay request (no registry serves it). */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId, prepayId, nonceStr, timeStamp, packageValue;
}
