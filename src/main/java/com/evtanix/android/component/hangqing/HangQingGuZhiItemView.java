package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.StockInfo;

/**
 * A tile of an index above a quote list: its title, its price and its change and change rate,
 * in the color of the move; a click on it opens the index.
 */
public class HangQingGuZhiItemView extends LinearLayout {

	private final TextView titleView;
	private final TextView priceView;
	private final TextView changeView;
	private String title;
	private String code;

	public HangQingGuZhiItemView(Context context) {
		this(context, null);
	}

	public HangQingGuZhiItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		titleView = addText(13);
		priceView = addText(18);
		changeView = addText(12);
	}

	private TextView addText(float size) {
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setSingleLine(true);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	/**
	 * @param title
	 *            the name shown
	 * @param titleColor
	 *            its color
	 * @param code
	 *            the index's code
	 * @param price
	 *            its price
	 * @param color
	 *            the color of the move (price, change and rate)
	 * @param backgroundRes
	 *            the bar drawn under the tile (up or down; its night version at night), -1 for none
	 * @param change
	 *            the change, signed
	 * @param rate
	 *            the change rate, signed
	 */
	public void updateView(String title, int titleColor, String code, String price, int color, int backgroundRes,
			String change, String rate) {
		this.title = title;
		this.code = code;
		titleView.setText(title);
		titleView.setTextColor(titleColor);
		priceView.setText(price);
		priceView.setTextColor(color);
		changeView.setText(change + "  " + rate);
		changeView.setTextColor(color);
		setBackgroundResource(backgroundRes != -1 ? ThemeManager.getDrawableRes(getContext(), backgroundRes) : 0);
	}

	/**
	 * @return the index shown, null before any data
	 */
	public StockInfo getStockInfo() {
		return code != null ? new StockInfo(title, code) : null;
	}
}
