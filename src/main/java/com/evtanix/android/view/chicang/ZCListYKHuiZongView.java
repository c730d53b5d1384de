package com.evtanix.android.view.chicang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import com.evtanix.plat.android.R;

/**
 * The floating profit of all the accounts on the holdings overview: each account's value (by its
 * code) as it arrives, and their sum, red above zero and green below.
 */
public class ZCListYKHuiZongView extends TextView {

	private final LinkedHashMap<String, Double> values = new LinkedHashMap<String, Double>();
	private boolean showAmounts = true;

	public ZCListYKHuiZongView(Context context) {
		super(context);
	}

	public ZCListYKHuiZongView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * An account's floating profit (text of a number; other texts forget the account).
	 */
	public void updateYkValue(String code, String value) {
		if (HexinUtils.isNumerical(value)) {
			values.put(code, Double.valueOf(value));
		} else {
			values.remove(code);
		}
		show();
	}

	public void setShowAmounts(boolean show) {
		showAmounts = show;
		show();
	}

	public double getTotal() {
		double total = 0;
		for (Double v : values.values()) {
			total += v;
		}
		return total;
	}

	private void show() {
		double total = getTotal();
		setText(values.isEmpty() ? "--" : showAmounts ? new DecimalFormat("0.00").format(total) : "***");
		setTextColor(ThemeManager.getColor(getContext(), total > 0 ? R.color.hxsdk_rise
				: total < 0 ? R.color.hxsdk_fall : R.color.text_dark_color));
	}
}
