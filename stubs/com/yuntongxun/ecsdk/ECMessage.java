/* Stand-in for the Yuntongxun IM SDK's message (no registry serves it); see ECDevice. */
package com.yuntongxun.ecsdk;

import java.util.UUID;

public class ECMessage {
	public enum Type {
		TXT, IMAGE, VOICE, FILE
	}

	private final String msgId = UUID.randomUUID().toString();
	private final String from;
	private final Type type;
	private final String body;

	ECMessage(String from, Type type, String body) {
		this.from = from;
		this.type = type;
		this.body = body;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	/** 单聊的会话就是对方 */
	public String getSessionId() {
		return from;
	}

	public Type getType() {
		return type;
	}

	public String getBody() {
		return body;
	}
}
