package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows at most a given number of characters of its text, cut with "...".
 */
public class HexinTextView extends TextView {

	/** 0 (also while the view is built): no limit. */
	private int maxLength;

	public HexinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Longer text is cut to length characters; 0 or less shows all. */
	public void setMaxLength(int length) {
		this.maxLength = length;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (maxLength > 0 && text != null && text.length() > maxLength) {
			text = text.subSequence(0, maxLength) + "...";
		}
		super.setText(text, type);
	}
}
