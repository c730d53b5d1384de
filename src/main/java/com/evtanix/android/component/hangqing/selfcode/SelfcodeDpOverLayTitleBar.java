package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.FieldValueStore;
import unnamed.TitleBarUpdateTask;

/**
 * The bar over the market overlay of the self-selected stock page: the board's name, price,
 * change, change rate and amount; 大盘 until the board's quote comes.
 */
public class SelfcodeDpOverLayTitleBar extends LinearLayout {

	/** Price, change, change rate, amount and the board's code. */
	public static final int[] DATAIDS_DP_PRICE = new int[] { 10, 34821, 34818, 19, 4 };

	private final TextView boardNameView;
	private final TextView[] priceViews = new TextView[4];

	public SelfcodeDpOverLayTitleBar(Context context) {
		this(context, null);
	}

	public SelfcodeDpOverLayTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		boardNameView = addText();
		boardNameView.setText(R.string.dapan);
		boardNameView.setTextColor(ThemeManager.getColor(context, R.color.text_dark_color));
		for (int i = 0; i < priceViews.length; i++) {
			priceViews[i] = addText();
		}
	}

	private TextView addText() {
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setSingleLine(true);
		addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return text;
	}

	/**
	 * Shows the board's values (on the UI thread).
	 */
	public void updateUI(FieldValueStore values) {
		if (values != null) {
			post(new TitleBarUpdateTask(this, values));
		}
	}

	public static TextView getFirstPriceView(SelfcodeDpOverLayTitleBar bar) {
		return bar.priceViews[0];
	}

	public static TextView getSecondPriceView(SelfcodeDpOverLayTitleBar bar) {
		return bar.priceViews[1];
	}

	public static TextView getThirdPriceView(SelfcodeDpOverLayTitleBar bar) {
		return bar.priceViews[2];
	}

	public static TextView getFourthPriceView(SelfcodeDpOverLayTitleBar bar) {
		return bar.priceViews[3];
	}

	public static TextView getBoardNameView(SelfcodeDpOverLayTitleBar bar) {
		return bar.boardNameView;
	}
}
