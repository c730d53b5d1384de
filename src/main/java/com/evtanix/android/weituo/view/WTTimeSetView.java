/*
 * Shows a trade query's date range as two equal-width clickable texts in yyyyMMdd form, the begin
 * date starting one month before today and the end date starting at today. A click parses the
 * tapped text and opens a DatePickerDialog on that date, handing the dialog's result to
 * DateSetListener2 together with this view and the tapped text. getBeginTime and getEndTime return
 * whatever the texts show, so the range is only as valid as the last picked dates.
 */
package com.evtanix.android.weituo.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DateSetListener2;
import com.evtanix.plat.android.R;

/**
 * The date range of a trade query: a begin and an end date (yyyyMMdd), a month ago and today at
 * first; a click on either opens a date picker that writes the picked date into it.
 */
public class WTTimeSetView extends LinearLayout implements View.OnClickListener {

	/**
	 * One pattern serves the initial texts, the parsing in onClick and, through the shown texts,
	 * the getters.
	 */
	private static final String PATTERN = "yyyyMMdd";

	private TextView beginText;
	private TextView endText;

	public WTTimeSetView(Context context) {
		super(context);
		init(context);
	}

	public WTTimeSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
		// The end text must be formatted before the calendar is moved back, because add changes
		// the calendar in place.
		String end = format.format(calendar.getTime());
		// Calendar.add keeps the day of month where it can and otherwise clamps it, so the 31st
		// becomes the last day of a shorter previous month.
		calendar.add(Calendar.MONTH, -1);
		String begin = format.format(calendar.getTime());
		beginText = addDateText(context, R.id.startdate, begin);
		endText = addDateText(context, R.id.enddate, end);
	}

	private TextView addDateText(Context context, int id, String date) {
		TextView text = new TextView(context);
		text.setId(id);
		text.setGravity(Gravity.CENTER);
		text.setText(date);
		text.setOnClickListener(this);
		// Width 0 with weight 1 gives each of the two texts half of the row.
		addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return text;
	}

	/**
	 * Colours the dates after the current theme.
	 */
	public void initBackgroundRes() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_FFf2f2f2));
		beginText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_circle_red));
		endText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_circle_red));
	}

	public String getBeginTime() {
		return beginText.getText().toString();
	}

	public String getEndTime() {
		return endText.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// The cast holds because only the two texts made by addDateText register this listener.
		TextView text = (TextView) v;
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		try {
			Date date = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(text.getText().toString());
			calendar.setTime(date);
		} catch (java.text.ParseException e) {
			// an unreadable date opens the picker on today
		}
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month passes through
		// unchanged.
		new DatePickerDialog(getContext(), new DateSetListener2(this, text), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
