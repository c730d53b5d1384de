/*
 * A TextView that centres its text and makes itself clickable in both constructors, so it takes
 * taps like a button.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text button of the title bar.
 */
public class TitleBarTextView extends TextView {

	public TitleBarTextView(Context context) {
		this(context, null);
	}

	public TitleBarTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
	}
}
