package com.evtanix.android.pushservice.message;

/**
 * One message from the push service; the body is the text the server sent (JSON for this app).
 */
public class PushMessage {

	private final String msg;

	public PushMessage(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
