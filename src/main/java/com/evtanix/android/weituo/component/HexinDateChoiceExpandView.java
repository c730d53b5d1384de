/*
 * Keeps a start and an end date in two text views and leaves every date calculation to a
 * DateChoiceCallback set through setListeners. Every change of either date goes through setDate,
 * which asks the callback to classify the pair and then marks the matching quick button. Clicks do
 * nothing until a callback is set. A quick button fills both dates from the callback, a start or
 * end arrow hands that date to onDateChoiceClick, and confirm passes the range to
 * onComfinButtonClick.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.DateChoiceCallback;
import com.evtanix.plat.android.R;

/**
 * Picker of a query's date range: buttons for today, the last week and the last month, the start
 * and end dates (tapping one lets the callback pick a date) and a confirm button that hands the
 * range to the callback. The button of the range shown is marked.
 */
public class HexinDateChoiceExpandView extends LinearLayout implements View.OnClickListener {

	/** Kinds of a range, as DateChoiceCallback.judgeDateType gives them. */
	public static final int COMMON = 0;
	/**
	 * TODAY, WEEK and MONTH equal their button's index in TYPE_BUTTONS plus one, and markType and
	 * onClick depend on this order.
	 */
	public static final int TODAY = 1;
	public static final int WEEK = 2;
	public static final int MONTH = 3;

	private static final int[] TYPE_BUTTONS = { R.id.hexindate_choiceview_btn_today,
			R.id.hexindate_choiceview_btn_week, R.id.hexindate_choiceview_btn_month };
	private static final int[] START_VIEWS = { R.id.hexindate_choiceview_edit_start_subday,
			R.id.hexindate_choiceview_edit_start_addday };
	private static final int[] END_VIEWS = { R.id.hexindate_choiceview_edit_end_subday,
			R.id.hexindate_choiceview_edit_end_addday };

	private DateChoiceCallback callback;
	private TextView startText;
	private TextView endText;

	public HexinDateChoiceExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		startText = (TextView) findViewById(R.id.hexindate_choiceview_start);
		endText = (TextView) findViewById(R.id.hexindate_choiceview_end);
		// Every arrow and quick button shares this listener, and onClick tells them apart by id.
		for (int[] ids : new int[][] { TYPE_BUTTONS, START_VIEWS, END_VIEWS }) {
			for (int id : ids) {
				findViewById(id).setOnClickListener(this);
			}
		}
		findViewById(R.id.hexindate_choiceview_btn_confirm).setOnClickListener(this);
	}

	public void setListeners(DateChoiceCallback callback) {
		this.callback = callback;
	}

	public void initTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_empty_bg_color));
		int color = ThemeManager.getColor(getContext(), R.color.new_black);
		startText.setTextColor(color);
		endText.setTextColor(color);
	}

	/**
	 * Shows the range and marks the button of its kind.
	 */
	public void setDate(String start, String end) {
		startText.setText(start);
		endText.setText(end);
		markType();
	}

	public void setStartDateEt(String start) {
		// The shown end date is kept, and setDate re-marks the button for the new pair.
		setDate(start, endText.getText().toString());
	}

	public void setEndDateEt(String end) {
		setDate(startText.getText().toString(), end);
	}

	public void clearData() {
		setDate("", "");
	}

	private void markType() {
		int type = callback != null ? callback.judgeDateType(startText.getText().toString(),
				endText.getText().toString()) : COMMON;
		for (int i = 0; i < TYPE_BUTTONS.length; i++) {
			findViewById(TYPE_BUTTONS[i]).setSelected(type == i + 1);
		}
	}

	@Override
	public void onClick(View v) {
		// Until setListeners is called, every tap is ignored.
		if (callback == null) {
			return;
		}
		int id = v.getId();
		for (int i = 0; i < TYPE_BUTTONS.length; i++) {
			if (id == TYPE_BUTTONS[i]) {
				// Index 0 asks for TODAY (1). The end date is taken from the callback without a
				// type.
				setDate(callback.getStartDateWithType(i + 1), callback.getEndDateWithType());
				return;
			}
		}
		if (id == R.id.hexindate_choiceview_btn_confirm) {
			callback.onComfinButtonClick(startText.getText().toString(), endText.getText().toString());
		} else if (id == START_VIEWS[0] || id == START_VIEWS[1]) {
			callback.onDateChoiceClick(v, startText.getText().toString());
		} else {
			callback.onDateChoiceClick(v, endText.getText().toString());
		}
	}
}
