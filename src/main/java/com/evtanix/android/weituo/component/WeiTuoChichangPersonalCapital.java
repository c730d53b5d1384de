/*
 * Shows three swipeable pages of account capital figures in a ViewPager, with a row of indicator
 * dots. After inflation, initViews builds the pages, fills pageData with one empty slot per page,
 * attaches the adapter and takes a queue id. When a page is selected, the request type and control
 * string switch to that page's index, and data is requested if that page has no table yet. receive
 * maps each answer's frame id back to a page, stores the table and posts the extracted columns to
 * the UI thread. setZCXX instead writes five values straight into the current page while the first
 * request type is active. initTheme recolors all pages and reads pageData to color the
 * sign-dependent field.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ChicangView;
import unnamed.PersonalCapitalClickListener;
import unnamed.PersonalCapitalUpdateTask;
import unnamed.MoniLoginInfo;
import unnamed.MoniLoginDetail;
import unnamed.AccountInfo2;
import unnamed.BrokerAccountGroup;
import unnamed.WeituoYybManager;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest2;
import unnamed.FrameRequest;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.SortedStockInfo;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.DialogMessage;
import unnamed.TradeAccountHelper;
import com.evtanix.plat.android.R;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public class WeiTuoChichangPersonalCapital extends RelativeLayout implements ViewPager.OnPageChangeListener,
        PageLifecycle, RequestListener2, ChicangView {
    /**
     * Table columns read from each answer, in this order; updatePage keeps this order, so
     * bindRowValues and initTheme address columns by position in this array.
     */
    private static final int[] columnIds = {36628, 36629, 36625, 36626, 36623, 36631, 36632, 36633};
    /**
     * One request type per page, indexed like pages; receive matches an answer's frame id against
     * these entries, so they must stay distinct and in page order.
     */
    private static final int[] requestTypes = {
            2605,
            2628,
            2629
    };
    /**
     * Request parameter sent together with the request type at the same index.
     */
    private static final String[] reqCtrls = {
            "reqctrl=2012",
            "reqctrl=2013",
            "reqctrl=2014"
    };
    //Layout
    private ViewPager viewPager;
    /**
     * Its children, which come from the layout, are indexed like the pages; updateIndicator
     * highlights the child at currentPage.
     */
    private LinearLayout indicatorContainer;
    //Adapter
    private ChicangViewAdapter pagerAdapter;
    //Data
    ArrayList pages = new ArrayList();
    /**
     * Parallel to pages; a null slot means no table has arrived yet, which makes onPageSelected
     * request one and initTheme paint the sign-colored field gray.
     */
    private ArrayList pageData = new ArrayList();
    /**
     * Index into pages, requestTypes and reqCtrls at the same time; starting at 0 makes the first
     * entries the defaults below.
     */
    private int currentPage = 0;
    /**
     * Queue id used for every MiddlewareProxy.request; it stays 0 if allocation throws
     * QueueFullException.
     */
    private int queueId;
    private int requestType = requestTypes[0];
    private String requestParam = reqCtrls[0];
    /**
     * Set from the current account's isNeedRefresh; it decides whether the tv_profit3 fields are
     * colored and filled and which of the two title views is shown.
     */
    private boolean showExtraColumn = false;

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChichangPersonalCapital(Context context) {
        super(context);
    }

    /**
     * Must run after inflation because it looks up child views; onFinishInflate calls it.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);

        LinearLayout page = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.weituo_trade_personalcapital_page, null);
        LinearLayout page2 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.weituo_trade_personalcapital_page, null);
        LinearLayout page3 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.weituo_trade_personalcapital_page, null);

        pages.add(page);
        pages.add(page2);
        pages.add(page3);

        // One null slot per page, so updatePage can use pageData.set(index) without going out of
        // bounds.
        for (int i = 0; i < pages.size(); i++) {
            pageData.add(null);
        }

        bindOpenButton(page);
        bindOpenButton(page2);
        bindOpenButton(page3);

        // The adapter reads pages through this reference, so the pages must be added before
        // setAdapter.
        pagerAdapter = new ChicangViewAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPage);

        // On failure the stack trace is only printed and queueId keeps its earlier value.
        try {
            queueId = InstanceIdManager.allocateInstanceId(this);
        } catch
                (QueueFullException e) {
            e.printStackTrace();
        }
        BrokerAccountGroup currentYyb = WeituoYybManager.getInstance()
                .getCurrentYyb();
        if (currentYyb != null) {
            AccountInfo2 accountInfo = currentYyb.getCurrentAccount();
            if (accountInfo != null) {
                showExtraColumn = accountInfo.isNeedRefresh();
            }
        }
    }

    private void bindOpenButton(LinearLayout page) {
        Button openBtn = (Button) page.findViewById(R.id.btn_open);
        openBtn.setOnClickListener(new PersonalCapitalClickListener(this));
    }

    /**
     * Recolors every page from ThemeManager and sets each page's header text and icon by index. It
     * also colors the market value field from the stored table, then refreshes the indicator dots.
     */
    public void initTheme() {
        int blackColor = ThemeManager.getColor(getContext(), R.color.black);
        int grayColor = ThemeManager.getColor(getContext(), R.color.gray);
        int lineColor = ThemeManager.getColor(getContext(), R.color.global_line);
        for (int i = 0; i < pages.size(); i++) {
            View page = (View) pages.get(i);
            LinearLayout header = (LinearLayout) page.findViewById(R.id.header_layout);
            header.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_personalcapital_header_bg));
            ImageView headerImg = (ImageView) page.findViewById(R.id.img_header);
            TextView headerText = (TextView) page.findViewById(R.id.tv_header);
            headerText.setTextColor(grayColor);
            ((TextView) page.findViewById(R.id.tv_available)).setTextColor(grayColor);
            ((TextView) page.findViewById(R.id.tv_available_amount)).setTextColor(blackColor);
            // colored by the sign of the second column's value
            TextView refMarketValue = (TextView) page.findViewById(R.id.tv_market_value);
            // The color comes from the first entry of column index 1: positive is red, zero is
            // gray and negative is green. For example, "12.5" gives red, "-3" gives green and
            // "abc" fails to parse, counts as 0 and gives gray.
            StuffTableStruct data = (StuffTableStruct) pageData.get(i);
            if (data != null) {

                String[] values = data.getStringArray(columnIds[1]);

                // A missing or empty array gives gray, but a null or empty first entry matches
                // neither branch and leaves the color as it was.
                if (values == null || values.length == 0) {
                    refMarketValue.setTextColor(grayColor);
                }else if(values[0] != null && !"".equals(values[0])){
                    Double isZYL = 0.0;
                    try {
                        isZYL = Double.parseDouble(values[0]);
                    } catch (Exception e) {
                        // unparsable values count as zero
                    }
                    if (isZYL > 0) {
                        refMarketValue.setTextColor(ThemeManager.getColor(getContext(), R.color.red));
                    } else if (isZYL == 0) {
                        refMarketValue.setTextColor(ThemeManager.getColor(getContext(), R.color.gray));
                    } else {
                        refMarketValue.setTextColor(ThemeManager.getColor(getContext(), R.color.green));
                    }
                }
            }
            else {
                refMarketValue.setTextColor(grayColor);
            }
            ((TextView) page.findViewById(R.id.tv_market_amount)).setTextColor(blackColor);
            ((TextView) page.findViewById(R.id.tv_income_down)).setTextColor(grayColor);
            ((TextView) page.findViewById(R.id.tv_income_down_amount)).setTextColor(blackColor);
            ((TextView) page.findViewById(R.id.tv_job_title)).setTextColor(grayColor);
            ((TextView) page.findViewById(R.id.tv_valid_margin)).setTextColor(blackColor);
            ((TextView) page.findViewById(R.id.tv_profit)).setTextColor(grayColor);
            ((TextView) page.findViewById(R.id.tv_profit_amount)).setTextColor(blackColor);
            page.findViewById(R.id.divider_line).setBackgroundColor(lineColor);
            page.findViewById(R.id.divider_line0).setBackgroundColor(lineColor);
            page.findViewById(R.id.divider_line_top).setBackgroundColor(lineColor);
            Button openBtn = (Button) page.findViewById(R.id.btn_open);
            // The open button is hidden when the current broker group is selected and shown when
            // it is not; with no current group its visibility is left unchanged.
            BrokerAccountGroup currentYyb = WeituoYybManager.getInstance()
                    .getCurrentYyb();
            if (currentYyb != null) {
                if (currentYyb.isSelected) {
                    openBtn.setVisibility(View.GONE);
                } else {
                    openBtn.setVisibility(View.VISIBLE);
                }
            }

            openBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_chichang_personal_open_btn));
            // Index 0, 1 and 2 each get their own label and icon; any further page would keep its
            // layout defaults.
            if (i == 0) {
                headerText.setText("人民币账户");
                headerImg.setImageResource(R.drawable.icon_weituo_accountcard_rmb);
            } else if (i == 1) {
                headerText.setText("美元账户");
                headerImg.setImageResource(R.drawable.icon_weituo_accountcard_usd);
            } else if (i == 2) {
                headerText.setText("港币账户");
                headerImg.setImageResource(R.drawable.icon_weituo_accountcard_hkd);
            }
            // The extra profit field is only recolored when the account enabled the extra column.
            if (showExtraColumn) {
                ((TextView) page.findViewById(R.id.tv_profit3)).setTextColor(grayColor);
                ((TextView) page.findViewById(R.id.tv_profit3_amount)).setTextColor(blackColor);
            }
        }
        updateIndicator();
    }

    /**
     * Walks the indicator children rather than the pages, so with fewer dots than pages no dot is
     * highlighted for a page past the last dot.
     */
    private void updateIndicator() {
        int childCount = indicatorContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View indicator = indicatorContainer.getChildAt(i);
            if (currentPage == i) {
                indicator.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.keyboard_point_indicator_selected));
            } else {
                indicator.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.keyboard_point_indicator));
            }
        }
    }

    //----------------PageListener----------
    @Override
    public void onForeground() {
        // There are two exclusive branches. A pending jump stock is handled only while the current
        // broker group is selected. Otherwise the static login jump flag is checked.
        BrokerAccountGroup currentYyb = WeituoYybManager.getInstance()
                .getCurrentYyb();
        RuntimeDataManager dm = MiddlewareProxy.getmRuntimeDataManager();
        if (dm != null && dm.getJumpStock() != null && currentYyb != null && currentYyb.isSelected) {
            StockInfo stock = dm.getJumpStock();
            ActionRequest2 request = new FrameRequest(1, 2607, 0);
            SortedStockInfo sortedStockInfo = new SortedStockInfo(stock.code, stock.type);
            // Jump page types 0, 1 and 2 pick different frame targets, and type 7 builds an
            // ActionRequest2 instead; any other type keeps the default frame request with target
            // 0.
            if (dm.getJumpPageType() == 0) {
                request = new FrameRequest(1, 2607, 2682);
            } else if (dm.getJumpPageType() == 1) {
                request = new FrameRequest(1, 2607, 2604);
            } else if (dm.getJumpPageType() == 2) {
                request = new FrameRequest(1, 2607, 2683);
            } else if (dm.getJumpPageType() == 7) {
                request = new ActionRequest2(0, 2626);
            }
            // The jump stock is cleared before executing, so the jump fires once and does not
            // repeat on the next foreground.
            dm.setJumpStock((StockInfo) null);
            request.setParam(new FrameActionBase(21, sortedStockInfo));
            MiddlewareProxy.executorAction(request);
        } else if (AbstractWeituoLogin.jumpToMyTradeCaptialPage) {
            // The flag is reset first so the account switch happens once per set.
            AbstractWeituoLogin.jumpToMyTradeCaptialPage = false;
            AccountInfo2 accountInfo = MiddlewareProxy.getCurrentAccountInfo();
            if (accountInfo != null && accountInfo.isSyncEnabled()) {
                TradeAccountHelper.switchToAccount(accountInfo);
            }
        }
    }

    /**
     * Releases the id taken in initViews; later requests would still use the released queueId.
     */
    @Override
    public void onRemove() {
        Log.d("WeiTuoChichangPersonalCapital", "onForegroud onRemove");
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Swiping to index 2, for example, switches to requestTypes[2] and reqCtrls[2] and requests
     * data only if pageData[2] is still null. A page that already has a table is not re-requested
     * by swiping.
     */
    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        updateIndicator();
        requestType = requestTypes[currentPage];
        requestParam = reqCtrls[currentPage];
        if (pageData.get(currentPage) == null) {
            requestCurrentPageData();
        }
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        // initViews runs before super.onFinishInflate, so the views and adapter already exist when
        // the parent finishes.
        initViews();
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void receive(ResponseData data) {
        // The table is stored under the page whose request type (the answer's frame id) it
        // answers. Dialog messages are ignored.
        if (data instanceof StuffTableStruct) {
            // The default is the visible page when no type matches; if several entries matched,
            // the last one would win. For example, an answer whose frame id equals requestTypes[1]
            // goes to page 1 even while page 0 is shown.
            int page = currentPage;
            for (int i = 0; i < requestTypes.length; i++) {
                if (requestTypes[i] == data.getFrameId()) {
                    page = i;
                }
            }
            updatePage(((StuffTableStruct) data), page);
        } else if (data instanceof DialogMessage) {

        }
    }

    /**
     * Null data or an out-of-range index is ignored. The table is stored before binding so that
     * initTheme and onPageSelected see it. The string and int arrays are read per column in
     * columnIds order, and the view work is queued with post so it runs on the view's UI thread.
     */
    private void updatePage(StuffTableStruct data, int currentPage) {
        if (data == null || currentPage < 0 || currentPage >= pages.size()) {
            return;
        }
        pageData.set(currentPage, data);
        View page = (View) pages.get(currentPage);
        if (page == null) {
            return;
        }
        int len = columnIds.length;
        String[][] datastr = new String[len][];
        int[][] id = new int[len][];
        for (int j = 0; j < len; j++) {
            datastr[j] = data.getStringArray(columnIds[j]);
            id[j] = data.getIntArray(columnIds[j]);
        }

        post(new PersonalCapitalUpdateTask(this, page, datastr, id));
    }

    @Override
    public void request() {
        requestCurrentPageData();
    }

    public void requestCurrentPageData() {
        // Because isHaveZCXX returns true, nothing is sent while the first request type is active;
        // those figures arrive through setZCXX instead. The other types request with the current
        // type, parameter and queueId.
        if (this.isHaveZCXX() && requestType == requestTypes[0]) {
        } else {
            MiddlewareProxy.request(requestType, 1807, queueId, requestParam);
        }
    }

    @Override
    public boolean isHaveZCXX() {
        return true;
    }

    /**
     * Packs the five values into single-entry rows in the order bindRowValues reads them: row 0 is
     * fund, 1 is capital (sign-colored), 2 is total gain/loss, 3 is market value and 4 is total
     * asset. Only the visible page is written, and pageData is not touched.
     */
    @Override
    public void setZCXX(String fundAsset, String capitalAsset, String marketValue,
                        String totalAsset, String totalGainLoss) {
        String[][] value = new String[5][1];
        value[0][0] = fundAsset;
        value[1][0] = capitalAsset;
        value[2][0] = totalGainLoss;
        value[3][0] = marketValue;
        value[4][0] = totalAsset;
        View page = (View) pages.get(currentPage);
        if (page == null) {
            return;
        }
        if (this.isHaveZCXX() && requestType == requestTypes[0]) {
            // The zero-filled id rows only satisfy the non-empty ids check in bindRowValues; their
            // values are never read.
            bindRowValues(page, value, new int[5][1]);
        }
    }

    /**
     * Static bridge that lets code outside this class reach the private bindRowValues.
     */
    public static void bindPageData(WeiTuoChichangPersonalCapital capital, View page,
                                     String[][] data, int[][] id) {
        capital.bindRowValues(page, data, id);

    }

    /**
     * Maps each row index to a text view and takes only the first string of each row. The ids
     * array is checked for being non-null and non-empty as a whole and is otherwise unused. Rows
     * with no case label are skipped.
     */
    private void bindRowValues(View page, String[][] data, int[][] ids) {
        TextView fundAsset = (TextView) page.findViewById(R.id.tv_available);
        TextView todayProfitLoss = (TextView) page.findViewById(R.id.tv_market_value);
        TextView checkAsset = (TextView) page.findViewById(R.id.tv_profit);
        TextView profitLoss = (TextView) page.findViewById(R.id.tv_job_title);
        TextView refMarketValue = (TextView) page.findViewById(R.id.tv_income_down);

        int length = data.length;
        for (int i = 0; i < length; i++) {
            if (!(data[i] != null && data[i].length > 0 && ids != null && ids.length > 0)) {
                continue;
            }

            switch (i) {
                case 0:
                    String strFundAsset = TradeAccountHelper.formatNumericOrDash(data[i][0]);
                    fundAsset.setText(strFundAsset);
                    // Row 0 is also cached via saveCapitalValue, which acts only under the first
                    // request type.
                    saveCapitalValue(strFundAsset);
                    break;
                case 1:
                    String reportProfitLoss = TradeAccountHelper.formatNumericOrDash(data[i][0]);
                    // Numeric text is colored by sign, and a positive value gains a "+" prefix.
                    // For example, formatted "8.2" shows as "+8.2" in red and "-8.2" stays as is
                    // in green. Non-numeric text is shown gray as it is.
                    if (HexinUtils.isNumerical(reportProfitLoss)) {
                        Double isZYL = 0.0;
                        try {
                            isZYL = Double.parseDouble(reportProfitLoss);
                        } catch (Exception e) {
                            // unparsable values count as zero
                        }
                        if (isZYL > 0) {
                            todayProfitLoss.setText("+" + reportProfitLoss);
                            todayProfitLoss.setTextColor(ThemeManager.getColor(getContext(),
                                    R.color.red));
                        } else if (isZYL == 0) {
                            todayProfitLoss.setText(reportProfitLoss);
                            todayProfitLoss.setTextColor(ThemeManager.getColor(getContext(),
                                    R.color.gray));
                        } else {
                            todayProfitLoss.setText(reportProfitLoss);
                            todayProfitLoss.setTextColor(ThemeManager.getColor(getContext(),
                                    R.color.green));
                        }
                    } else {
                        todayProfitLoss.setText(reportProfitLoss);
                        todayProfitLoss.setTextColor(ThemeManager.getColor(getContext(),
                                R.color.gray));
                    }
                    break;
                case 3:
                    String marketValue = TradeAccountHelper.formatNumericOrDash(data[i][0]);
                    refMarketValue.setText(marketValue);

                    break;
                case 2:
                    checkAsset.setText(TradeAccountHelper.formatNumericOrDash(data[i][0]));
                    break;
                case 4:
                    String floatProLoss = TradeAccountHelper.formatNumericOrDash(data[i][0]);
                    profitLoss.setText(floatProLoss);
                    break;
                case 7:
                    // Row 7 is written only when the extra column is enabled.
                    if (showExtraColumn) {
                        TextView pre_gains = (TextView) page.findViewById(R.id.tv_profit3_amount);
                        String pre_gains_str = TradeAccountHelper.formatNumericOrDash(data[i][0]);
                        pre_gains.setText(pre_gains_str);
                    }
                    break;
            }

        }
    }

    /**
     * Writes into the MoniLoginDetail keyed by the login info's accountKey. If the manager, login
     * info, map or detail is missing, the value is silently not stored.
     */
    private void saveCapitalValue(String captailStr) {
        if (requestType == requestTypes[0]) {
            BrokerAccountGroup currentYyb = WeituoYybManager.getInstance()
                    .getCurrentYyb();
            if (currentYyb != null && currentYyb.isSelected) {
                // 将可用资金缓存至runtimeDataManager中
                RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
                if (manager != null) {
                    MoniLoginInfo loginInfo = manager.getMoniLoginInfo();
                    HashMap hashMap = manager.getMoniLoginDetailMap();
                    if (loginInfo != null && hashMap != null) {
                        MoniLoginDetail detail = (MoniLoginDetail) hashMap.get(loginInfo.accountKey);
                        if (detail != null) {
                            detail.capital = captailStr;
                        }
                    }
                }
            }
        }
    }

    /**
     * Every page gets the same time, not only the visible one.
     */
    @Override
    public void setChiCangSyncTime(String time) {
        for (Object page : pages) {
            setSyncTimeText((View) page, time);
        }
    }

    private void setSyncTimeText(View view, String time) {
        // A null view or empty time leaves the old text; the string resource is a format that
        // takes the time as its argument.
        if (view != null && !TextUtils.isEmpty(time)) {
            TextView tvSync = (TextView) view.findViewById(R.id.tv_sync_time);
            tvSync.setTextColor(ThemeManager.getColor(getContext(), R.color.black));
            tvSync.setText(String.format(getResources().getString(R.string.tv_weituo_sync_time),
                    time));
        }
    }

    /**
     * Static bridge used by the adapter each time it instantiates a page.
     */
    static void applyTitleVisibility(WeiTuoChichangPersonalCapital capital, View page) {
        capital.updateTitleVisibility(page);
    }

    /**
     * Exactly one of the two title views is visible, chosen by showExtraColumn.
     */
    private void updateTitleVisibility(View page) {
        View showOther = page.findViewById(R.id.tv_profit2);
        View showGP = page.findViewById(R.id.tv_rank_rate);
        if (showExtraColumn) {
            showOther.setVisibility(View.GONE);
            showGP.setVisibility(View.VISIBLE);
        } else {
            showOther.setVisibility(View.VISIBLE);
            showGP.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the three prebuilt page views instead of inflating new ones. instantiateItem adds the
     * stored view and returns it, which makes the identity check in isViewFromObject work.
     * destroyItem only detaches the view, so it can be added again later.
     */
    public static class ChicangViewAdapter extends PagerAdapter {
        final WeiTuoChichangPersonalCapital capital;

        public ChicangViewAdapter(WeiTuoChichangPersonalCapital capital) {
            this.capital = capital;
        }

        @Override
        public int getCount() {
            return capital.pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView = (View) capital.pages.get(position);
            WeiTuoChichangPersonalCapital.applyTitleVisibility(capital, contentView);
            ((ViewPager) container).addView(contentView);
            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View contentView = (View) capital.pages.get(position);
            ((ViewPager) container).removeView(contentView);
        }
    }
}
