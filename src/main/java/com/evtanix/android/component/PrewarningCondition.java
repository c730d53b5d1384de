package com.evtanix.android.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;

import unnamed.PrewarningScrollRunnable;
import unnamed.PriceTextWatcher5;
import unnamed.QuoteInfo2;
import unnamed.ViewDisplayer;

/**
 * The conditions of a new price alert, one input each (type 0 the price rises to, 1 the price
 * falls to, 2 the day's rise passes %, 3 the day's fall passes %, 4 and 5 the change passes %),
 * checked against the stock's quote as the user types; the hint goes to one result line. The
 * quote: high is the price, close the change, low the change %.
 */
public class PrewarningCondition extends LinearLayout implements ViewDisplayer {

	/** Label of each condition type, in type order. */
	private static final String[] LABELS = { "股价涨到", "股价跌到", "日涨幅超过(%)", "日跌幅超过(%)", "涨跌幅超过(%)", "五分钟涨跌幅超过(%)" };

	/** Template of each condition type as the alert service names it. */
	public static final String[] TEMPLATES = { "a", "b", "c", "d", "e", "f" };

	public DecimalFormat priceFormat = new DecimalFormat("#0.00");

	public DecimalFormat percentFormat = new DecimalFormat("#0.000");

	private final EditText[] inputs = new EditText[LABELS.length];

	private TextView quoteView;

	private TextView resultView;

	private QuoteInfo2 quoteInfo;

	private int type;

	private int digits = 2;

	public PrewarningCondition(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		quoteView = new TextView(context);
		addView(quoteView);
		for (int i = 0; i < LABELS.length; i++) {
			LinearLayout row = new LinearLayout(context);
			inputs[i] = new EditText(context);
			inputs[i].setHint(LABELS[i]);
			inputs[i].addTextChangedListener(new PriceTextWatcher5(this, inputs[i]));
			inputs[i].setOnFocusChangeListener(new TypeFocusListener(this, i));
			row.addView(inputs[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			addView(row);
		}
		resultView = new TextView(context);
		resultView.setVisibility(GONE);
		addView(resultView);
	}

	public static int getDigits(PrewarningCondition condition) {
		return condition.digits;
	}

	public static QuoteInfo2 getQuoteInfo(PrewarningCondition condition) {
		return condition.quoteInfo;
	}

	public static TextView getResultView(PrewarningCondition condition) {
		return condition.resultView;
	}

	public static int getType(PrewarningCondition condition) {
		return condition.type;
	}

	/** The scroll view around the conditions, scrolled to keep the input in sight. */
	public static View getScrollView(PrewarningCondition condition) {
		ViewParent parent = condition.getParent();
		while (parent != null && !(parent instanceof ScrollView)) {
			parent = parent.getParent();
		}
		return parent != null ? (View) parent : condition;
	}

	/** A price to rise to: above the price, at most 99999. */
	public static boolean isRangeUp(PrewarningCondition condition, double value) {
		return value > condition.quoteInfo.getHigh() && value <= 99999;
	}

	/** A price to fall to: above 0, below the price. */
	public static boolean isRangeDown(PrewarningCondition condition, double value) {
		return value > 0 && value < condition.quoteInfo.getHigh();
	}

	/** A day's rise in %: not below today's, at most 999. */
	public static boolean isRatioUp(PrewarningCondition condition, double value) {
		return value >= condition.quoteInfo.getLow() && value <= 999;
	}

	/** A day's fall in %: not below today's fall, at most 100. */
	public static boolean isRatioDown(PrewarningCondition condition, double value) {
		return value >= Math.abs(condition.quoteInfo.getLow()) && value <= 100;
	}

	/** A change in %: above 0, at most 99. */
	public static boolean isWithinLimit(PrewarningCondition condition, double value) {
		return value > 0 && value <= 99;
	}

	/** A five-minute change in %: above 0, at most 99. */
	public static boolean isValidPrice(PrewarningCondition condition, Double value) {
		return isWithinLimit(condition, value.doubleValue());
	}

	void setType(int type) {
		this.type = type;
	}

	/**
	 * Shows the stock's price, change and change % in their colors; US and HK prices have three
	 * decimals.
	 */
	@Override
	public void display(QuoteInfo2 quote, int priceColor, int changeColor, int ratioColor) {
		quoteInfo = quote;
		digits = MiddlewareProxy.isUSStock(quote.getCode()) || MiddlewareProxy.isHKStock(quote.getCode()) ? 3 : 2;
		DecimalFormat format = digits == 3 ? percentFormat : priceFormat;
		SpannableString text = new SpannableString(HexinUtils.getHighLightValue(format.format(quote.getHigh()) + "  "
				+ priceFormat.format(quote.getClose()) + "  " + priceFormat.format(quote.getLow()) + "%", 0,
				format.format(quote.getHigh()).length(), priceColor));
		int changeStart = format.format(quote.getHigh()).length() + 2;
		text.setSpan(new ForegroundColorSpan(changeColor), changeStart,
				changeStart + priceFormat.format(quote.getClose()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		quoteView.setText(text);
		quoteView.setTextColor(ratioColor);
	}

	/**
	 * @return the filled conditions as request parameters ("&amp;a=12.50&amp;c=3"), empty when none
	 */
	public String getConditions() {
		StringBuilder params = new StringBuilder();
		for (int i = 0; i < inputs.length; i++) {
			String text = inputs[i].getText().toString().trim();
			if (text.length() > 0 && !".".equals(text)) {
				params.append('&').append(TEMPLATES[i]).append('=').append(text);
			}
		}
		return params.toString();
	}

	/** Empties every input. */
	public void clear() {
		for (EditText input : inputs) {
			input.setText("");
		}
	}

	/**
	 * Makes the condition of the input that takes the focus the one checked, and scrolls it into
	 * sight.
	 */
	static final class TypeFocusListener implements View.OnFocusChangeListener {
		final PrewarningCondition condition;
		final int type;

		TypeFocusListener(PrewarningCondition condition, int type) {
			this.condition = condition;
			this.type = type;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				condition.setType(type);
				condition.post(new PrewarningScrollRunnable(condition, (EditText) v));
			}
		}
	}
}
