package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The browser of the decision pages.
 */
public class JueceBrowser extends Browser {

	public JueceBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
