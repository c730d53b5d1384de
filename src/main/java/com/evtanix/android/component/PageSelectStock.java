package com.evtanix.android.component;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.ActionItem;
import unnamed.PageLifecycle;
import unnamed.StockFocusRunnable;
import unnamed.StockPageClickListener;
import com.evtanix.plat.android.R;

/**
 * The input of a stock to choose: by code (digits) or by the initials of its name (letters). A tap
 * on the input applies the mode's keyboard again; the mode button switches the mode.
 */
public class PageSelectStock extends LinearLayout implements PageLifecycle, View.OnClickListener {

	/** Search by stock code. */
	private static final int MODE_CODE = 0;
	/** Search by the initials of the name. */
	private static final int MODE_LETTERS = 1;

	private EditText searchInput;
	private int searchMode = MODE_CODE;

	public PageSelectStock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static EditText getSearchInput(PageSelectStock page) {
		return page.searchInput;
	}

	public static int getSearchMode(PageSelectStock page) {
		return page.searchMode;
	}

	/** Sets the mode and its keyboard, and gives the input the focus. */
	public static void setSearchMode(PageSelectStock page, int mode) {
		page.searchMode = mode;
		page.searchInput.setInputType(mode == MODE_CODE ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
		page.post(new StockFocusRunnable(page));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.setOnClickListener(new StockPageClickListener(this));
		findViewById(R.id.search_mode).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setSearchMode(this, searchMode == MODE_CODE ? MODE_LETTERS : MODE_CODE);
	}

	@Override
	public void onForeground() {
		setSearchMode(this, searchMode);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}
}
