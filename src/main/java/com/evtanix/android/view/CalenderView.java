package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The dates of a reverse repo: the day the money is lent and the day it comes back with its
 * interest, a number of days later.
 */
public class CalenderView extends LinearLayout {

	private final TextView startView;
	private final TextView endView;

	public CalenderView(Context context) {
		this(context, null);
	}

	public CalenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		startView = new TextView(context);
		endView = new TextView(context);
		addView(startView);
		addView(endView);
	}

	/**
	 * Shows the day of lending and the day the money returns.
	 */
	public void setDates(Date start, int days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(start);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		startView.setText("借出日 " + format.format(start));
		endView.setText("到期日 " + format.format(calendar.getTime()));
	}

	/**
	 * Empties the dates.
	 */
	public void clearData() {
		startView.setText("");
		endView.setText("");
	}
}
