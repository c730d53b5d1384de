package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

/**
 * A row of the T-type option table: the call's cells, the strike, the put's cells. The two sides
 * scroll together, mirrored: the puts' to the list's offset, the calls' as far from their end.
 */
public class RollerShaftItemLineView extends LinearLayout {

	private RollerShaftItem secondary;
	private RollerShaftItem primary;

	public RollerShaftItemLineView(Context context) {
		super(context);
	}

	public RollerShaftItemLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		secondary = (RollerShaftItem) findViewById(R.id.sv_secondary);
		primary = (RollerShaftItem) findViewById(R.id.sv_primary);
	}

	/**
	 * Scrolls both sides to the list's offset x of totalToScroll, where they are not already.
	 */
	public void judgeAndScrollView(int x, int totalToScroll) {
		int offset = Math.max(0, Math.min(x, totalToScroll));
		if (primary.getScrollX() != offset) {
			primary.scrollTo(offset, 0);
		}
		if (secondary.getScrollX() != totalToScroll - offset) {
			secondary.scrollTo(totalToScroll - offset, 0);
		}
	}
}
