package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.UpdateForceFirstTextTask;

/**
 * The required upgrade's prompt as shown at the start, before any other page.
 */
public class UpdateForceFirst extends UpdateForce {

	public UpdateForceFirst(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Runnable createTextTask() {
		return new UpdateForceFirstTextTask(this);
	}
}
