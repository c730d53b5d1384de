package com.evtanix.android.component.share;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The channels of the picture share dialog.
 */
public class WeixinDialog3 extends WeixinDialog {

	public WeixinDialog3(Context context) {
		super(context);
	}

	public WeixinDialog3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
