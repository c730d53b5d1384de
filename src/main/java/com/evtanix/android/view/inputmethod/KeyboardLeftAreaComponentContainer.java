package com.evtanix.android.view.inputmethod;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The column of extra keys on the left of a keyboard: stock code prefixes on the stock code
 * keyboard, position keys on the quantity keyboard.
 */
public class KeyboardLeftAreaComponentContainer extends LinearLayout {

	public KeyboardLeftAreaComponentContainer(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}
}
