package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.QiQuanClearRunnable;

/**
 * A label of the option pages' bar: "T型报价" over a price, changed on the UI thread; it keeps
 * which of its prices it shows last.
 */
public class QiQuanAnimationLabel extends LinearLayout {

	private final TextView titleView;
	private final TextView priceView;
	private int shownIndex = -1;

	public QiQuanAnimationLabel(Context context) {
		this(context, null);
	}

	public QiQuanAnimationLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		priceView = new TextView(context);
		addView(titleView);
		addView(priceView);
	}

	/**
	 * Empties the label.
	 */
	public void clear() {
		shownIndex = -1;
		post(new QiQuanClearRunnable(this, titleView, priceView));
	}

	public static void refreshFlag(QiQuanAnimationLabel label, int index) {
		label.shownIndex = index;
	}
}
