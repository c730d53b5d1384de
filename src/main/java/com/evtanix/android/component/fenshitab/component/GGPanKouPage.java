/*
 * Outermost panel of the new order-book page. After inflation it looks up three section titles,
 * the quote table, the industry component, the fund flow component and three dividers. It then
 * gives each title its text, registers the fund flow title as the fund flow component's unit
 * listener, and applies theme colors. Every looked-up child is used without a null check, so the
 * layout must contain each id read here.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.fenshitab.view.HangQingInfoTableView;
import com.evtanix.android.component.fenshitab.view.PanKouTitle;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * 新盘口页面最外层控件
 */
public class GGPanKouPage extends LinearLayout {

	private HangQingInfoTableView infoTable;
	private PanKouTitle firstTitle;
	private PanKouTitle secondTitle;
	private PanKouTitle thirdTitle;
	private PanKouIndustryComponent industryComponent;
	private FundFlowComponent fundFlowComponent;
	private View firstDivider;
	private View secondDivider;
	private View thirdDivider;

	public GGPanKouPage(Context context) {
		super(context);
	}

	public GGPanKouPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		firstTitle = (PanKouTitle) findViewById(R.id.pankou_item_title_hangqing);
		secondTitle = (PanKouTitle) findViewById(R.id.pankou_item_title_zijinliuxiang);
		thirdTitle = (PanKouTitle) findViewById(R.id.pankou_item_title_hangye);
		infoTable = (HangQingInfoTableView) findViewById(R.id.tableView_hangqing);
		industryComponent = (PanKouIndustryComponent) findViewById(R.id.component_hangye);
		fundFlowComponent = (FundFlowComponent) findViewById(R.id.daDanLiuXiang);
		firstDivider = findViewById(R.id.pankou_divider_1);
		secondDivider = findViewById(R.id.pankou_divider_2);
		thirdDivider = findViewById(R.id.pankou_divider_3);
		// Must run after all lookups, since initTitles uses fundFlowComponent as well as the
		// titles; initTheme likewise needs every divider and child.
		initTitles();
		initTheme();
	}

	private void initTitles() {
		firstTitle.setTitle(getResources().getString(R.string.pankou_title_hangqing));
		secondTitle.setTitle(getResources().getString(R.string.pankou_title_zijinliuxiang));
		thirdTitle.setTitle(getResources().getString(R.string.pankou_title_hangye));
		// The fund flow title is the one registered for the fund flow
		// component's unit changes.
		fundFlowComponent.setOnFundFlowUnitChangeListener(secondTitle);
	}

	/**
	 * Public so the page can be re-themed later. It recolors the background and dividers,
	 * re-themes the titles and industry items, and invalidates the quote table so it redraws with
	 * current colors; the fund flow component is not touched here.
	 */
	public void initTheme() {
		this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_blue_ffffff));
		int dividerColor = ThemeManager.getColor(getContext(), R.color.new_blue_999999);
		firstDivider.setBackgroundColor(dividerColor);
		secondDivider.setBackgroundColor(dividerColor);
		thirdDivider.setBackgroundColor(dividerColor);
		firstTitle.initTheme();
		secondTitle.initTheme();
		thirdTitle.initTheme();
		infoTable.invalidate();
		industryComponent.initTheme();
	}
}
