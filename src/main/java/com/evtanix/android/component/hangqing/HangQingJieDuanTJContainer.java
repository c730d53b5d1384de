/*
 * Wraps the stage-statistics table with the UI shown around it: a stock-picking button and a row
 * of four period tabs. On inflation it restores the last chosen period from RuntimeDataManager and
 * highlights that tab. On first entering the foreground it reads the current page id once and uses
 * it to choose which of these controls are visible. A tab click stores the new period, then asks
 * the table to reload for it. The table reads the stored period back, so this order matters.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ComponentContainer;
import unnamed.RuntimeDataManager;
import unnamed.TitleStruct;
import unnamed.UiManager;
import com.evtanix.plat.android.R;

/**
 * 阶段统计容器，包括table和一些显示在table之外的UI
 * 
 */
public class HangQingJieDuanTJContainer extends LinearLayout implements View.OnClickListener, ComponentContainer {

    /** 云选股查询按钮 */
    private TextView xuanguButton;

    /** 云参数周期选择布局 */
    private LinearLayout periodLayout;

    /** 内容布局 */
    private RelativeLayout contentLayout;

    /** table */
    private HangQingJieDuanTJTable tableView;

    /** 主题颜色 */
    private int themeColor;

    /** 5日阶段统计view */
    private TextView period5View;

    /** 10日阶段统计view */
    private TextView period10View;

    /** 30日阶段统计view */
    private TextView period30View;

    /** 60日阶段统计view */
    private TextView period60View;

    /** 当前被选中的时间view */
    private TextView selectedPeriodView;

    /** 当前页面id，默认值为-1 */
    private int currentPageType = -1;

    /** 当前周期 */
    private int periodDays = HangQingJieDuanTJTable.PERIOD_5_DATE;

    public HangQingJieDuanTJContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingJieDuanTJContainer(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));

        themeColor = ThemeManager.getColor(getContext(), R.color.text_red_color);
        tableView = (HangQingJieDuanTJTable) findViewById(R.id.jieduan_table_view);
        contentLayout = (RelativeLayout) findViewById(R.id.jieduantj_content_layout);
        xuanguButton = (TextView) findViewById(R.id.xuangu_view);
        xuanguButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_orange_color));

        periodLayout = (LinearLayout) findViewById(R.id.period_layout);

        period5View = (TextView) findViewById(R.id.jieduantj_5_view);
        period5View.setTextColor(themeColor);
        period5View.setOnClickListener(this);

        period10View = (TextView) findViewById(R.id.jieduantj_10_view);
        period10View.setTextColor(themeColor);
        period10View.setOnClickListener(this);

        period30View = (TextView) findViewById(R.id.jieduantj_30_view);
        period30View.setTextColor(themeColor);
        period30View.setOnClickListener(this);

        period60View = (TextView) findViewById(R.id.jieduantj_60_view);
        period60View.setTextColor(themeColor);
        period60View.setOnClickListener(this);
        TextView vText = (TextView) findViewById(R.id.view1);
        vText.setBackgroundColor(themeColor);
        vText = (TextView) findViewById(R.id.view2);
        vText.setBackgroundColor(themeColor);
        vText = (TextView) findViewById(R.id.view3);
        vText.setBackgroundColor(themeColor);

        // The saved period is read back here, so the chosen tab survives rebuilding the view as
        // long as the runtime data manager keeps it.
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            periodDays = dataManager.getSelectedPeriod();
        }
        // The period must be one of the four HangQingJieDuanTJTable constants, because no tab is
        // selected yet when this runs.
        selectPeriod(periodDays);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // The page id is looked up only while it is still -1. After one successful lookup, later
        // foreground calls reuse the cached value.
        if (currentPageType == -1) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getCurrentPage() != null) {
                currentPageType = uiManager.getCurrentPage().getPageId();
            }
        }
        // Pages 2315 and 2316 show the stock-picking button and hide the periods; 2316 also
        // replaces the button text. Pages 2317 to 2320 show the period row instead.
        switch (currentPageType) {
            // MACD
            case 2315:
                contentLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.hq_tj_selected_stock_bg));
                xuanguButton.setVisibility(View.VISIBLE);
                xuanguButton.setOnClickListener(this);
                periodLayout.setVisibility(View.GONE);
                break;
            // KDJ
            case 2316:
                contentLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.hq_tj_selected_stock_bg));
                xuanguButton.setVisibility(View.VISIBLE);
                xuanguButton.setOnClickListener(this);
                xuanguButton.setText(R.string.hangqing_kdj);
                periodLayout.setVisibility(View.GONE);
                break;
            case 2317:
            case 2318:
            case 2319:
            case 2320:
                contentLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.hq_jd_unselected_stock_bg));
                xuanguButton.setVisibility(View.GONE);
                periodLayout.setVisibility(View.VISIBLE);
                break;
            // Page 2321 hides the whole content layout; any other id changes nothing.
            case 2321:
                contentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 选中时间段
     */
    private void selectPeriod(int period) {
        // Stores the period first, because the table's header lookup reads it back from the
        // runtime data manager rather than taking it as an argument.
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            dataManager.setSelectedPeriod(period);
        }
        // The previous tab is restored to a white background with theme-colored text before the
        // new tab is chosen.
        if (selectedPeriodView != null) {
            selectedPeriodView.setBackgroundColor(ThemeManager.getColor(getContext(),
                    R.color.white_FFFFFF));
            selectedPeriodView.setTextColor(themeColor);
        }
        // The constants are not day counts: 10 selects the 5-day tab, 9 the 10-day tab, 8 the
        // 30-day tab and 7 the 60-day tab. Any other value keeps the previous view.
        switch (period) {
            case HangQingJieDuanTJTable.PERIOD_5_DATE:
                selectedPeriodView = period5View;
                break;
            case HangQingJieDuanTJTable.PERIOD_10_DATE:
                selectedPeriodView = period10View;
                break;
            case HangQingJieDuanTJTable.PERIOD_30_DATE:
                selectedPeriodView = period30View;
                break;
            case HangQingJieDuanTJTable.PERIOD_60_DATE:
                selectedPeriodView = period60View;
                break;
            default:
                break;
        }
        // The selected tab is shown inverted, with the theme color as its background.
        selectedPeriodView.setBackgroundColor(themeColor);
        selectedPeriodView.setTextColor(ThemeManager.getColor(getContext(), R.color.hq_tj_ztz_selected_text_color));
    }

    @Override
    public void onComponentContainerBackground() {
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
    public void onComponentContainerRemove() {
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected returns before any new request is sent.
        if (v == selectedPeriodView) {
            return;
        }
        if (v == xuanguButton) {
            tableView.gotoXuanguPage();
        }
        else if (v == period5View) {
            // selectPeriod must run before periodChanged, since the table builds its header text
            // from the period stored by selectPeriod.
            selectPeriod(HangQingJieDuanTJTable.PERIOD_5_DATE);
            tableView.periodChanged(HangQingJieDuanTJTable.PERIOD_5_DATE);
        }
        else if (v == period10View) {
            selectPeriod(HangQingJieDuanTJTable.PERIOD_10_DATE);
            tableView.periodChanged(HangQingJieDuanTJTable.PERIOD_10_DATE);
        }
        else if (v == period30View) {
            selectPeriod(HangQingJieDuanTJTable.PERIOD_30_DATE);
            tableView.periodChanged(HangQingJieDuanTJTable.PERIOD_30_DATE);
        }
        else if (v == period60View) {
            selectPeriod(HangQingJieDuanTJTable.PERIOD_60_DATE);
            tableView.periodChanged(HangQingJieDuanTJTable.PERIOD_60_DATE);
        }
    }

}
