/*
 * Lets the user pick a query period and sends the choice back to the page that opened it.
 * onFinishInflate routes taps on all five views to onClick and fills the date fields with a month
 * ago and today. parseRuntimeParam may then replace those dates with the caller's range, and it
 * keeps the TimeRangeRequest whose page id back() needs, so a choice made before that request
 * arrives is dropped. Tapping a date field opens a DatePickerDialog on its date, and confirm
 * checks both texts as a range before they go back as a DateRangeModel.
 */
package com.evtanix.android.weituo.apply;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.Calendar;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ComponentContainer;
import unnamed.DateFormatUtil;
import unnamed.DateRangeModel;
import unnamed.DateSetListener;
import unnamed.DialogDismissListener3;
import unnamed.DialogFactory;
import unnamed.PageLifecycle;
import unnamed.TimeRangeRequest;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

/**
 * The period of a query (frames 2637 and 2878): the last month or three months, or a range of two
 * dates picked from calendars. The query page hands over what it shows now (action item 5, a
 * TimeRangeRequest naming its frame) and gets the choice back as action item 44: 2 one month, 1
 * three months, or a DateRangeModel. A range whose begin lies after its end, or whose end lies
 * after today, is refused with a dialog.
 */
public class CustomTimeSetting extends LinearLayout implements PageLifecycle, ComponentContainer, View.OnClickListener {

	/**
	 * Format of both fields; the range check, the picker's parsing and toDisplay all rely on it.
	 */
	private static final String PATTERN = "yyyy-MM-dd";

	private TextView oneMonthView;
	private TextView threeMonthView;
	private TextView startView;
	private TextView endView;
	private View confirmView;
	private TimeRangeRequest timeRange;

	public CustomTimeSetting(Context context) {
		super(context);
	}

	public CustomTimeSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		oneMonthView = (TextView) findViewById(R.id.time_one_month);
		threeMonthView = (TextView) findViewById(R.id.time_three_month);
		startView = (TextView) findViewById(R.id.time_start_date);
		endView = (TextView) findViewById(R.id.time_end_date);
		confirmView = findViewById(R.id.time_confirm);
		oneMonthView.setOnClickListener(this);
		threeMonthView.setOnClickListener(this);
		startView.setOnClickListener(this);
		endView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		Calendar day = Calendar.getInstance();
		endView.setText(DateFormatUtil.format(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), PATTERN));
		// Calendar.add clamps the day, so a today of the 31st of March gives a start on the last
		// day of February.
		day.add(Calendar.MONTH, -1);
		startView.setText(DateFormatUtil.format(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), PATTERN));
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		// Only action item 5 with a TimeRangeRequest payload is taken; anything else leaves the
		// fields and timeRange unchanged.
		if (param != null && param.getId() == 5 && param.getPayload() instanceof TimeRangeRequest) {
			timeRange = (TimeRangeRequest) param.getPayload();
			String start = toDisplay(timeRange.getStartDate());
			String end = toDisplay(timeRange.getEndDate());
			// The fields change only when both dates convert, so one unreadable date keeps the
			// default pair rather than mixing the two; timeRange is kept either way.
			if (start != null && end != null) {
				startView.setText(start);
				endView.setText(end);
			}
		}
	}

	/**
	 * @return the date as yyyy-MM-dd (the query pages keep yyyyMMdd or yyyy-MM-dd), null when none
	 */
	private static String toDisplay(String date) {
		if (date == null) {
			return null;
		}
		// A date already in yyyy-MM-dd passes through; otherwise eight digits in yyyyMMdd gain
		// dashes after the fourth and sixth, and any other text gives null.
		if (DateFormatUtil.checkDate(PATTERN, date) == 5) {
			return date;
		}
		return DateFormatUtil.checkDate("yyyyMMdd", date) == 5 ? DateFormatUtil.convert(date, "yyyyMMdd", PATTERN) : null;
	}

	@Override
	public void onClick(View v) {
		if (v == oneMonthView) {
			back(Integer.valueOf(2));
		} else if (v == threeMonthView) {
			back(Integer.valueOf(1));
		} else if (v == startView || v == endView) {
			pickDate((TextView) v);
		} else if (v == confirmView) {
			confirmRange();
		}
	}

	private void pickDate(TextView view) {
		Calendar day = Calendar.getInstance();
		String shown = view.getText().toString();
		// The dialog opens on the field's date when its text parses, otherwise on today; one is
		// subtracted because Calendar months run from 0 to 11.
		if (DateFormatUtil.checkDate(PATTERN, shown) == 5) {
			day.set(Integer.parseInt(shown.substring(0, 4)), Integer.parseInt(shown.substring(5, 7)) - 1,
					Integer.parseInt(shown.substring(8, 10)));
		}
		new DatePickerDialog(getContext(), new DateSetListener(this, view), day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void confirmRange() {
		String start = startView.getText().toString();
		String end = endView.getText().toString();
		int check = DateFormatUtil.checkDateRange(PATTERN, start, end);
		// Results 3 and 4 get their own messages; every other result except 5 gets the general
		// invalid-date message, and nothing is sent back.
		if (check != 5) {
			String message = check == 3 ? getResources().getString(R.string.time_setting_begin_after_end)
					: check == 4 ? getResources().getString(R.string.time_setting_end_after_today)
							: getResources().getString(R.string.time_setting_invalid);
			Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(),
					getResources().getString(R.string.time_setting_title), message,
					getResources().getString(R.string.alert_dialog_yes));
			dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissListener3(this, dialog));
			dialog.show();
			return;
		}
		DateRangeModel range = new DateRangeModel();
		range.setDisplayRange(start, end);
		back(range);
	}

	/**
	 * Back to the query page with the choice.
	 */
	private void back(Object choice) {
		// Without a TimeRangeRequest there is no page id to return to, so the tap does nothing.
		if (timeRange == null) {
			return;
		}
		// Action 1 aimed at the requesting page's id, carrying the choice as item 44.
		ActionRequest2 request = new ActionRequest2(1, timeRange.getPageId());
		request.setParam(new ActionItem(44, choice));
		MiddlewareProxy.executorAction(request);
	}

	@Override
	public void onForeground() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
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
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
