package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;

import unnamed.PriceHgtRightView;
import unnamed.RequestListener2;
import com.evtanix.plat.android.R;

/**
 * The right panel of a US stock's page: the tables of its layout. An invisible child takes the
 * page's lifecycle for it: in front, the shown tables ask for their data and the theme's colours
 * are applied.
 */
public class USPriceHGTRight extends LinearLayout {

	public USPriceHGTRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(new PriceHgtRightView(this, getContext()), 0, new LayoutParams(0, 0));
		setBgStyle();
	}

	/** The shown tables ask for their data. */
	public static void handleForeground(USPriceHGTRight panel) {
		for (int i = 0; i < panel.getChildCount(); i++) {
			View child = panel.getChildAt(i);
			if (child instanceof RequestListener2 && child.getVisibility() == View.VISIBLE) {
				((RequestListener2) child).request();
			}
		}
	}

	public void setBgStyle() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zf_header_bg));
	}
}
