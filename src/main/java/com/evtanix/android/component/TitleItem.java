package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * One row of a title list: the name it shows, in the colours of the current theme.
 */
public class TitleItem extends TextView {

	public TitleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNameValue(String name) {
		setText(name);
	}

	public void initTheme() {
		setTextColor(ThemeManager.getColor(getContext(), R.color.global_text_black));
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_content_bg));
	}
}
