package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.UpdateForceTextTask;

/**
 * The prompt of a required upgrade: the version in use may no longer be used, so the second
 * button closes the application instead of the prompt.
 */
public class UpdateForce extends UpdateFriendly {

	/** Message of the main activity's handler that closes the application. */
	private static final int MSG_EXIT = 7;

	public UpdateForce(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Runnable createTextTask() {
		return new UpdateForceTextTask(this);
	}

	@Override
	protected void onCancel() {
		MiddlewareProxy.getUiManager().getHandler().sendEmptyMessage(MSG_EXIT);
	}
}
