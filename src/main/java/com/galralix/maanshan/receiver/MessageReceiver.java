/*
 * Built with an IRecevier, it reads the parts of an incoming SMS broadcast, joins their bodies in
 * order and passes the whole text to onMsgReceive once per broadcast.
 */
package com.galralix.maanshan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.galralix.maanshan.interfaces.IRecevier;

/**
 * 接收短信广播，把短信内容交给 IRecevier
 */
public class MessageReceiver extends BroadcastReceiver {
	private IRecevier recevier;

	public MessageReceiver(IRecevier recevier) {
		this.recevier = recevier;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		// A broadcast with no parts never reaches the callback.
		if (messages == null || messages.length == 0) return;
		// 长短信分多段到达，拼接各段内容
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			body.append(message.getMessageBody());
		}
		recevier.onMsgReceive(body.toString());
	}
}
