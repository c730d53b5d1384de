/*
 * Date range bar whose end text starts a time-range selection through the middleware. setDateText
 * stores both dates and shows "start~end". A tap on the end text sends an action for the current
 * page that carries the stored dates, which are null until setDateText succeeds.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.TimeRangeRequest;
import com.evtanix.plat.android.R;

public class TimeSetView extends LinearLayout implements View.OnClickListener
{
	private View topDivider;
	private View bottomDivider;
	private TextView startText;
	private TextView endText;
	private String startDate;
	private String endDate;
	
	public TimeSetView(Context context)
	{
		super(context);
	}

	public TimeSetView(Context context, AttributeSet attrs)
	{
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
		// Only the end text is clickable; the start text is decoration.
		endText.setOnClickListener(this);
		initTheme();
	}

	private void initTheme()
	{
		startText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.list_item_title));
		endText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.list_item_text));
		int dividerColor = ThemeManager.getColor(getContext(),
				R.color.list_dividing_line);
		topDivider.setBackgroundColor(dividerColor);
		bottomDivider.setBackgroundColor(dividerColor);
		this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_FFf2f2f2));

	}

	@Override
	public void onClick(View v) {
		// 发起时间选择请求，并带上当前的起止日期
		if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null){
			int pageInstanceId = MiddlewareProxy.getUiManager().getCurrentPage().getInstanceId();
			ActionRequest2 requestAction = new ActionRequest2(1, 2637);
			// The request is tied to the current page's instance id, so the result can be routed
			// back to that page.
			TimeRangeRequest timeRange = new TimeRangeRequest(pageInstanceId, -1);
			timeRange.setDateRange(startDate, endDate);
			requestAction.setParam(new ActionItem(5, timeRange));
			MiddlewareProxy.executorAction(requestAction);
		}
	}

	public void setDateText(String start,String end)
	{
		// Both ends are required; if either is null, the stored dates and the label stay
		// unchanged.
		if (start != null&&end!=null)
		{
			startDate = start;
			endDate = end;
			endText.setText(start+"~"+end);
		}
	}
}
