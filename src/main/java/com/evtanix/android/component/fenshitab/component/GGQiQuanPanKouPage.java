/*
 * Outermost panel of the stock option order-book page, holding one section title and three
 * dividers. After inflation it looks them up, sets the title text and applies theme colors;
 * initTheme can be called again to recolor them.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.view.PanKouTitle;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * 个股期权盘口页面最外层控件
 */
public class GGQiQuanPanKouPage extends LinearLayout {

	private PanKouTitle title;
	private View firstDivider;
	private View secondDivider;
	private View thirdDivider;

	public GGQiQuanPanKouPage(Context context) {
		super(context);
	}

	public GGQiQuanPanKouPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GGQiQuanPanKouPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		title = (PanKouTitle) findViewById(R.id.pankou_item_title_hangqing);
		firstDivider = findViewById(R.id.pankou_divider_1);
		secondDivider = findViewById(R.id.pankou_divider_2);
		thirdDivider = findViewById(R.id.pankou_divider_3);
		initTitle();
		initTheme();
	}

	private void initTitle() {
		// The single title is found under the hangqing title id but is given the zijinliuxiang
		// title string.
		title.setTitle(getResources().getString(R.string.pankou_title_zijinliuxiang));
	}

	public void initTheme() {
		this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_blue_ffffff));
		// All three dividers share this one color value, read once from the theme.
		int dividerColor = ThemeManager.getColor(getContext(), R.color.new_blue_999999);
		firstDivider.setBackgroundColor(dividerColor);
		secondDivider.setBackgroundColor(dividerColor);
		thirdDivider.setBackgroundColor(dividerColor);
		title.initTheme();
	}
}
