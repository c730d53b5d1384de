package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.evtanix.plat.android.R;

import unnamed.PreferenceUtil;

/**
 * The body of the font size dialog: three choices (small, medium, large) saved as 0, 1 and 2 under
 * "news_font_size" in "_sp_font_size", which the browser reads to size its text.
 */
public class FontSettingLayout extends LinearLayout {

	private static final int[] SIZE_IDS = { R.id.font_size_small, R.id.font_size_medium, R.id.font_size_large };

	private RadioGroup sizeGroup;

	public FontSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sizeGroup = (RadioGroup) findViewById(R.id.font_size_group);
		int size = PreferenceUtil.getInt(getContext(), "_sp_font_size", "news_font_size", 1);
		if (size >= 0 && size < SIZE_IDS.length) {
			sizeGroup.check(SIZE_IDS[size]);
		}
	}

	/** Saves the checked size; nothing is saved while no size is checked. */
	public void saveFontData() {
		int checked = sizeGroup.getCheckedRadioButtonId();
		for (int i = 0; i < SIZE_IDS.length; i++) {
			if (SIZE_IDS[i] == checked) {
				PreferenceUtil.putInt(getContext(), "_sp_font_size", "news_font_size", i);
			}
		}
	}
}
