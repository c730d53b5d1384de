package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * A border strip beside a price panel, in the theme's divider colour.
 */
public class BorderContainer extends LinearLayout {

	public BorderContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Applies the colour of the current theme. */
	public void setBgStyle() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.f14_column_divider));
	}
}
