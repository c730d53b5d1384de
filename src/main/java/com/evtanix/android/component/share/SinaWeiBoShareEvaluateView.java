/*
 * Edits a Weibo post's text, with a line under the editor for the count of characters still
 * allowed. EvaluateTextWatcher is attached to the editor and reaches the count line and the limit
 * through the static accessors.
 */
package com.evtanix.android.component.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.EvaluateTextWatcher;

/**
 * The text of a Weibo post being written, with the count of characters still allowed.
 */
public class SinaWeiBoShareEvaluateView extends LinearLayout {

	/**
	 * The character limit that the count is worked out against.
	 */
	private static final int MAX_LENGTH = 140;

	private final EditText editText;
	private final TextView limitTextView;

	public SinaWeiBoShareEvaluateView(Context context) {
		this(context, null);
	}

	public SinaWeiBoShareEvaluateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		editText = new EditText(context);
		limitTextView = new TextView(context);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(limitTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The watcher is given the whole view, so it can update the count line on each change to
		// the text.
		editText.addTextChangedListener(new EvaluateTextWatcher(this));
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public String getText() {
		return editText.getText().toString();
	}

	public static TextView getLimitTextView(SinaWeiBoShareEvaluateView view) {
		return view.limitTextView;
	}

	/**
	 * The view argument is unused; the limit is the same for every instance.
	 */
	public static int getMaxLength(SinaWeiBoShareEvaluateView view) {
		return MAX_LENGTH;
	}
}
