package com.evtanix.android.pushservice.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push service's broadcasts (action {@link #ACTION}) and turns them into calls: the
 * extra {@link #EXTRA_EVENT} says which, {@link #EXTRA_MESSAGE} carries the message text and
 * {@link #EXTRA_ERROR_CODE} the error of a failure.
 */
public abstract class PushCallbackReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.evtanix.android.pushservice.action.MESSAGE";
	public static final String EXTRA_EVENT = "event";
	public static final String EXTRA_MESSAGE = "msg";
	public static final String EXTRA_ERROR_CODE = "error_code";

	public static final int EVENT_CONNECTED = 1;
	public static final int EVENT_CONNECT_FAILED = 2;
	public static final int EVENT_BIND_FAILED = 3;
	public static final int EVENT_MESSAGE = 4;

	private Context context;

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.context = context;
		PushMessage message = new PushMessage(intent.getStringExtra(EXTRA_MESSAGE));
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
		case EVENT_CONNECTED:
			onConnectedPushServer();
			break;
		case EVENT_CONNECT_FAILED:
			onConnectPushServerFaild(errorCode, message);
			break;
		case EVENT_BIND_FAILED:
			onBindAppFaild(errorCode, message);
			break;
		case EVENT_MESSAGE:
			onReceiveMessage(message);
			break;
		}
	}

	/** The context of the broadcast being handled. */
	protected Context getContext() {
		return context;
	}

	public abstract void onConnectedPushServer();

	public abstract void onConnectPushServerFaild(int errorCode, PushMessage message);

	public abstract void onBindAppFaild(int errorCode, PushMessage message);

	public abstract void onReceiveMessage(PushMessage message);
}
