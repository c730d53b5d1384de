package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * One entry of a menu page (the query menu, the IPO query menu): a label and a red badge
 * (R.id.red_dot, hidden at first), with the frame it opens and, for entries opened inside a
 * navigation frame, that frame's id.
 */
public class ListMenuItem extends LinearLayout {

	private TextView label;
	private TextView redDot;
	private int frameId;
	private int naviFrameId;

	public ListMenuItem(Context context) {
		super(context);
		init(context);
	}

	public ListMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		label = new TextView(context);
		addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		redDot = new TextView(context);
		redDot.setId(R.id.red_dot);
		redDot.setText("\u25cf");
		redDot.setTextColor(Color.RED);
		redDot.setVisibility(View.GONE);
		addView(redDot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setValue(int labelRes, int frameId) {
		setValue(getResources().getString(labelRes), frameId);
	}

	public void setValue(String text, int frameId) {
		setValue(text, frameId, 0);
	}

	public void setValue(String text, int frameId, int naviFrameId) {
		label.setText(text);
		this.frameId = frameId;
		this.naviFrameId = naviFrameId;
	}

	public int getFrameId() {
		return frameId;
	}

	/**
	 * @return the navigation frame the entry opens inside, 0 for none
	 */
	public int getNaviFrameId() {
		return naviFrameId;
	}

	/**
	 * Shows the entry in the current theme's colours.
	 */
	public void initDisplayAndBg() {
		setVisibility(View.VISIBLE);
		setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.desk_cell_bg_selector));
		label.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
	}
}
