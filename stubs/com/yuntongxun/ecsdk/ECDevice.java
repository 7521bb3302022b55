/*
 * Stand-in for the Yuntongxun IM SDK (no registry serves it): a small IM service on this device,
 * with no network. It signs one user in, keeps each message for the user it is addressed to, and
 * delivers to the signed-in user the messages addressed to them, those sent before the sign-in
 * included; a message to oneself comes straight back.
 */
package com.yuntongxun.ecsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ECDevice {
	public interface OnReceiveMessageListener {
		void onReceivedMessage(ECMessage message);
	}

	private static final Map<String, List<ECMessage>> mailboxes = new HashMap<String, List<ECMessage>>();
	private static String userId;
	private static OnReceiveMessageListener listener;

	public static synchronized void login(String userId, OnReceiveMessageListener listener) {
		ECDevice.userId = userId;
		ECDevice.listener = listener;
		deliver();
	}

	public static synchronized void logout() {
		userId = null;
		listener = null;
	}

	/** 发送文本消息；没有用户登录时返回 null */
	public static synchronized ECMessage sendMessage(String to, String text) {
		if (userId == null) return null;
		ECMessage message = new ECMessage(userId, ECMessage.Type.TXT, text);
		List<ECMessage> mailbox = mailboxes.get(to);
		if (mailbox == null) mailboxes.put(to, mailbox = new ArrayList<ECMessage>());
		mailbox.add(message);
		deliver();
		return message;
	}

	private static void deliver() {
		List<ECMessage> inbox = mailboxes.remove(userId);
		if (inbox != null) for (ECMessage message : inbox) listener.onReceivedMessage(message);
	}
}
