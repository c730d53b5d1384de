package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An on/off switch of a settings page (the alert channels): the switch button read and set as a
 * state.
 */
public class SwitchView extends HXSwitchButton {

	public SwitchView(Context context) {
		super(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean getSwitchState() {
		return isChecked();
	}

	public void updateSwitchState(boolean on) {
		setChecked(on);
	}
}
