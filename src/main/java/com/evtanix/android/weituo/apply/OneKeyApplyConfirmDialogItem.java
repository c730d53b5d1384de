/*
 * Builds one text row in code: init, shared by both constructors, adds a full-width TextView in
 * the theme's edit-text colour, and setItemValue sets its text.
 */
package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * One row of the one-key IPO subscription's confirm dialog.
 */
public class OneKeyApplyConfirmDialogItem extends LinearLayout {

	private TextView valueView;

	public OneKeyApplyConfirmDialogItem(Context context) {
		super(context);
		init(context);
	}

	public OneKeyApplyConfirmDialogItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The value view is created in init rather than inflated, so setItemValue works right
		// after either constructor.
		valueView = new TextView(context);
		valueView.setTextColor(ThemeManager.getColor(context, R.color.new_edittext_text_color));
		addView(valueView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setItemValue(String value) {
		valueView.setText(value);
	}
}
