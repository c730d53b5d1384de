/*
 * Theme-colored date bar whose end text shows the range chosen in an ActionItem. onFinishInflate
 * binds the two dividers and two texts, then applies the theme. handleParam maps a preset number
 * or a DateRangeModel to a label and returns the payload.
 */
package com.evtanix.android.weituo.rzrq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.ActionItem;
import unnamed.DateRangeModel;
import com.evtanix.plat.android.R;

public class RZRQTimeSetView extends LinearLayout
{

	private View topDivider;
	private View bottomDivider;
	private TextView startText;
	private TextView endText;

	public RZRQTimeSetView(Context context) {
		super(context);
	}

	public RZRQTimeSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		topDivider = findViewById(R.id.divider01);
		bottomDivider = findViewById(R.id.divider02);
		startText = (TextView) findViewById(R.id.startdate);
		endText = (TextView) findViewById(R.id.enddate);
		initTheme();
	}

	/**
	 * Must run after onFinishInflate has bound the views; it is also public so it can be run
	 * again.
	 */
	public void initTheme()
	{
		startText
				.setTextColor(ThemeManager.getColor(getContext(), R.color.list_item_title));
		endText
				.setTextColor(ThemeManager.getColor(getContext(), R.color.list_item_text));
		topDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_dividing_line));
		bottomDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_dividing_line));
		this.setBackgroundColor(ThemeManager.getColor (getContext(), R.color.gray_FFf2f2f2));

	}

	/**
	 * A null date is ignored and the previous text stays.
	 */
	public void setDateText(String date)
	{
		if (date != null)
		{
			endText.setText(date);
		}
	}

	/**
	 * A null param or an unknown payload returns 1. An Integer payload is returned and shows the
	 * three-month label for 1 or the one-month label for 2; other numbers change nothing. A
	 * DateRangeModel is returned and shows "start~end" only when both ends are non-null.
	 */
	public Object handleParam(ActionItem param)
	{
		Object ret = 1;
		if (param == null)
		{
			return ret;
		}
		Object payload = param.getPayload();
		if (payload instanceof Integer)
		{
			ret = payload;
			if ((Integer) payload == 1)
			{
				setDateText(getContext().getString(R.string.str_three_month));

			}
			else if ((Integer) payload == 2)
			{
				setDateText(getContext().getString(R.string.str_one_month));
			}
		}
		else if (payload instanceof DateRangeModel)
		{
			ret = payload;
			String startDate = ((DateRangeModel) payload).getStartDisplay();
			String endDate = ((DateRangeModel) payload).getEndDisplay();
			if (startDate != null && endDate != null)
			{
				setDateText(startDate + "~" + endDate);
			}
		}
		return ret;
	}
}
