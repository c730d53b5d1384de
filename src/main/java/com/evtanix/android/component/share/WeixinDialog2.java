package com.evtanix.android.component.share;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The channels of the web page share dialog.
 */
public class WeixinDialog2 extends WeixinDialog {

	public WeixinDialog2(Context context) {
		super(context);
	}

	public WeixinDialog2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
