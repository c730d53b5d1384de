/*
 * Shows a capital summary for the selected HK or US trading account as pages in a ViewPager, plus
 * a warning bar and a link. onFinishInflate runs initViews, which reads the selected market and
 * product code, builds one page layout and its null data slot, wires the pager and allocates the
 * session id used for requests. requestCurrentPageData sends a market-keyed request; receive
 * stores the returned table against the current page and posts a PersonalCapitalUpdateRunnable
 * carrying the page view and the extracted arrays. pageViews and pageData are parallel lists
 * indexed by page, and initTheme reads pageData to colour one value.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.AccountInfo;
import unnamed.ActionItem;
import unnamed.BehaviorReporter;
import unnamed.BrokerUtil;
import unnamed.DialogMessage;
import unnamed.DialogUtil2;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.PersonalCapitalClearAnimationRunnable;
import unnamed.PersonalCapitalClickListener2;
import unnamed.PersonalCapitalUpdateRunnable;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TradeAccountManager;
import com.evtanix.plat.android.R;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * 港股交易服务版的 - 持仓首页 - 顶部的“钱包”显示可用、冻结等
 */
public class HkUsTradeChichangPersonalCapital extends RelativeLayout implements PageLifecycle, RequestListener2,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    // 数据字段 id，下标与 fillPageData 中的分支对应
    private static int[] fieldIds = {3003, 2147, 2116, 2125, 3009, 36631, 36632, 36633, 3686, 2004, 3726};

    /**
     * Pager adapter that serves the prebuilt views in pageViews; created in initViews after
     * pageViews is filled.
     */
    private ChicangViewAdapter adapter;

    /**
     * Instance id from InstanceIdManager, passed to every MiddlewareProxy.request call and
     * released in onRemove; stays 0 if allocation threw QueueFullException.
     */
    private int sessionId;

    // 当前账户的产品代码，如 90001、90004
    private String productType;

    /**
     * Together with warningLayout, the warning bar; its text is set only from field index 9 in
     * fillPageData.
     */
    private TextView tipView;
    private TextView linkView;
    private LinearLayout warningLayout;

    /**
     * -1 until loadMarketInfo runs; compared with AccountInfo.MATCH_EXACT, which this class treats
     * as the HK account, and MATCH_IGNORE_CASE, treated as US. Any other value skips
     * market-specific labels and request values.
     */
    private int marketType = -1;


    public static final String URL_QSID = "_";
    public static final String HTML = ".html";


    // ViewPager 各页的视图
    ArrayList pageViews = new ArrayList();

    private LinearLayout indicatorLayout;
    private ViewPager viewPager;

    /**
     * Holds the last StuffTableStruct per page, same index as pageViews; a null slot means the
     * page has no data yet and makes onPageSelected request it.
     */
    private ArrayList pageData = new ArrayList();

    // 当前页下标
    private int currentPage = 0;

    // 请求持仓资金使用的页面 id
    private int requestFrame = 3301;

    /**
     * initViews only runs from onFinishInflate, so the children it looks up must come from an
     * inflated XML layout, not from this constructor alone.
     */
    public HkUsTradeChichangPersonalCapital(Context context) {
        super(context);
    }

    public HkUsTradeChichangPersonalCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsTradeChichangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Order matters: loadMarketInfo must run before addPage because addPage chooses its layout by
     * productType and applyMarketVisibility reads marketType. pageData gets one null per page
     * before the adapter is set, so later set and get calls by page index stay in range.
     */
    private void initViews() {
        loadMarketInfo();
        addPage();
        viewPager = (ViewPager) findViewById(R.id.view_pager_chichang);
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_chichang_indicator);
        indicatorLayout.setVisibility(View.GONE);
        tipView = (TextView) findViewById(R.id.tv_chichang_tip);
        linkView = (TextView) findViewById(R.id.tv_chichang_link);
        warningLayout = (LinearLayout) findViewById(R.id.layout_chichang_warning);
        linkView.setOnClickListener(new PersonalCapitalClickListener2(this));
        for (int i = 0; i < pageViews.size(); i++) {
            // One null slot per page view, keeping pageData the same size as pageViews.
            pageData.add(null);
        }
        adapter = new ChicangViewAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPage);
        try {
            // If the id queue is full the exception is only printed and sessionId keeps its
            // previous value.
            sessionId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshot of the account selected in TradeAccountManager; taken once at inflate time, so a
     * later account switch is not seen by this view.
     */
    private void loadMarketInfo() {
        TradeAccountManager manager = TradeAccountManager.getInstance();
        marketType = manager.getSelectedValue();
        productType = manager.getSelectedCode();
    }

    /**
     * Adds exactly one page. Product code 90001 gets the view_qbltb_zichan layout with its three
     * help icons routed to onClick; any other code gets view_ustrade_zichan with market-based
     * visibility applied.
     */
    @SuppressWarnings("deprecation")
    private void addPage() {
        LinearLayout layout = null;
        if ("90001".equals(productType)) {
            layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_qbltb_zichan, null);
            layout.findViewById(R.id.icon_qbltb_canuse).setOnClickListener(this);
            layout.findViewById(R.id.icon_qbltb_zongxianjinzhanghu).setOnClickListener(this);
            layout.findViewById(R.id.icon_qbltb_curtodaycanuse).setOnClickListener(this);
        } else {
            layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_ustrade_zichan, null);
            applyMarketVisibility(layout);
        }
        pageViews.add(layout);
    }

    /**
     * US accounts relabel the first value, show its help icon and first divider, and hide the
     * second label and fourth divider; HK accounts hide the help icon and first divider; other
     * markets keep the layout defaults.
     */
    private void applyMarketVisibility(LinearLayout layout) {
        if (marketType == AccountInfo.MATCH_IGNORE_CASE) {
            ((TextView) layout.findViewById(R.id.tv_ustrade_canuse_label)).setText(R.string.ustrade_canuse);
            layout.findViewById(R.id.icon_ustrade_canuse).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.icon_ustrade_center1).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.tv_ustrade_canuse_label2).setVisibility(View.GONE);
            layout.findViewById(R.id.icon_ustrade_center4).setVisibility(View.GONE);
        } else if (marketType == AccountInfo.MATCH_EXACT) {
            layout.findViewById(R.id.icon_ustrade_canuse).setVisibility(View.GONE);
            layout.findViewById(R.id.icon_ustrade_center1).setVisibility(View.GONE);
        }
    }

    /**
     * Labels take R.color.ustrade_rmb (held in center) and values take R.color.ustrade_gray (held
     * in rmb). The pager height is the capital height plus one margin for product 90004, plus two
     * margins otherwise; with a capital height of 100px and a margin of 10px that is 110px versus
     * 120px.
     */
    public void initTheme() {
        int center = ThemeManager.getColor(getContext(), R.color.ustrade_rmb);
        int rmb = ThemeManager.getColor(getContext(), R.color.ustrade_gray);
        int bg = ThemeManager.getColor(getContext(), R.color.ustrade_bg);
        tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.ustrade_white));
        linkView.setTextColor(ThemeManager.getColor(getContext(), R.color.ustrade_green));
        for (int i = 0; i < pageViews.size(); i++) {
            View view = (View) pageViews.get(i);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.layout_ustrade_container);
            if ("90004".equals(productType)) {
                int epsHeight = (int) (getResources().getDimension(R.dimen.height_ustrade_capital) + getResources()
                        .getDimension(R.dimen.margin_ustrade_layout));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, epsHeight);
                viewPager.setLayoutParams(params);
            } else {
                int contentHeight = (int) (getResources().getDimension(R.dimen.height_ustrade_capital) + getResources()
                        .getDimension(R.dimen.margin_ustrade_layout) * 2);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, contentHeight);
                viewPager.setLayoutParams(params);
            }
            container.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ustrade_capital_bg));

            TextView marketTV = (TextView) view.findViewById(R.id.tv_ustrade_market);
            marketTV.setTextColor(rmb);
            ImageView marketIcon = (ImageView) view.findViewById(R.id.icon_ustrade_market);

            TextView canuseTV = (TextView) view.findViewById(R.id.tv_ustrade_canuse);
            canuseTV.setTextColor(rmb);

            TextView canuseLabelTV = (TextView) view.findViewById(R.id.tv_ustrade_canuse_label);
            canuseLabelTV.setTextColor(center);

            TextView canuse2TV = (TextView) view.findViewById(R.id.tv_ustrade_canuse2);
            // Colours the second value from the stored table's field fieldIds[1]: a positive
            // number gives red, zero gray, negative green, and text that fails to parse counts as
            // 0, so gray. For example "12.5" is red and "-3" green. An empty string leaves the
            // colour as it was; no table or no values falls back to the value colour.
            StuffTableStruct data = (StuffTableStruct) pageData.get(i);
            if (data != null) {
                String[] values = data.getStringArray(fieldIds[1]);
                if (values != null && values.length != 0) {
                    String ustr = values[0];
                    if (ustr != null && !"".equals(ustr)) {
                        Double ustrD = null;
                        try{
                            ustrD = Double.parseDouble(ustr);
                        }catch (Exception e){
                            ustrD = Double.valueOf(0);
                        }
                        if (ustrD > 0) {
                            canuse2TV.setTextColor(ThemeManager.getColor(getContext(), R.color.ustrade_red));
                        } else if (ustrD == 0) {
                            canuse2TV.setTextColor(ThemeManager.getColor(getContext(), R.color.ustrade_gray));
                        } else {
                            canuse2TV.setTextColor(ThemeManager.getColor(getContext(), R.color.ustrade_green));
                        }
                    }
                } else {
                    canuse2TV.setTextColor(rmb);
                }
            } else {
                canuse2TV.setTextColor(rmb);
            }

            TextView canuse2LabelTV = (TextView) view.findViewById(R.id.tv_ustrade_canuse2_label);
            canuse2LabelTV.setTextColor(center);

            TextView standardstockTV = (TextView) view.findViewById(R.id.tv_ustrade_standardstock);
            standardstockTV.setTextColor(rmb);

            TextView standardstockLabelTV = (TextView) view.findViewById(R.id.tv_ustrade_standardstock_label);
            standardstockLabelTV.setTextColor(center);

            TextView totalTV = (TextView) view.findViewById(R.id.tv_ustrade_total);
            totalTV.setTextColor(rmb);

            TextView totalLabelTV = (TextView) view.findViewById(R.id.tv_ustrade_total_label);
            totalLabelTV.setTextColor(center);

            TextView freezeTV = (TextView) view.findViewById(R.id.tv_ustrade_freeze);
            freezeTV.setTextColor(rmb);

            TextView freezeLabelTV = (TextView) view.findViewById(R.id.tv_ustrade_freeze_label);
            freezeLabelTV.setTextColor(center);

            view.findViewById(R.id.icon_ustrade_center1).setBackgroundColor(bg);
            view.findViewById(R.id.icon_ustrade_canuse2).setBackgroundColor(bg);
            view.findViewById(R.id.icon_ustrade_standardstock).setBackgroundColor(bg);
            view.findViewById(R.id.icon_ustrade_center4).setBackgroundColor(bg);

            // Market caption and flag follow marketType; for an unknown market both become
            // INVISIBLE, which keeps their space in the layout.
            if (marketType == AccountInfo.MATCH_EXACT) {
                marketTV.setText("港元账户");
                marketIcon.setBackgroundResource(R.drawable.hk_flag);
            } else if (marketType == AccountInfo.MATCH_IGNORE_CASE) {
                marketTV.setText("美元账户");
                marketIcon.setBackgroundResource(R.drawable.us_flag);
            } else {
                marketTV.setVisibility(View.INVISIBLE);
                marketIcon.setVisibility(View.INVISIBLE);
            }

            applyProductTheme(view);
        }
        // Runs after the loop so the indicator dots also pick up the theme drawables.
        updateIndicator();
    }

    /**
     * Only product 90001 pages have the qbltb bottom bar, text and underline images, so other
     * products skip this. lineColor holds a drawable resource id from ThemeManager.getDrawableRes
     * and is applied as the image of all three lines.
     */
    @SuppressWarnings("deprecation")
    private void applyProductTheme(View view) {
        if ("90001".equals(productType)) {
            view.findViewById(R.id.layout_qbltb_bottom).setBackgroundColor(
                    ThemeManager.getColor(getContext(), R.color.ustrade_bg));
            ((TextView) view.findViewById(R.id.tv_qbltb_qushenjinzhanghu)).setTextColor(ThemeManager.getColor(
                    getContext(), R.color.ustrade_rmb));
            TextView kequkeyongTV = (TextView) view.findViewById(R.id.tv_qbltb_kequkeyong);
            kequkeyongTV.setTextColor(ThemeManager.getColor(getContext(), R.color.ustrade_gray));

            int lineColor = ThemeManager.getDrawableRes(getContext(), R.drawable.ustrade_underline);
            ImageView iv1 = (ImageView) view.findViewById(R.id.qbltb_line1);
            ImageView iv2 = (ImageView) view.findViewById(R.id.qbltb_line2);
            ImageView iv3 = (ImageView) view.findViewById(R.id.qbltb_line3);

            iv1.setImageResource(lineColor);
            iv2.setImageResource(lineColor);
            iv3.setImageResource(lineColor);

        }
    }

    /**
     * Marks the child at currentPage with the active drawable and every other child with the
     * inactive one; the indicator layout is hidden in initViews but is still kept in step.
     */
    private void updateIndicator() {
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View indicator = indicatorLayout.getChildAt(i);
            if (currentPage == i) {
                indicator.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.ustrade_icon_indicator_active));
            } else {
                indicator.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.ustrade_icon_indicator_inactive));
            }
        }
    }

    @Override
    public void receive(ResponseData responseData) {
        // Posted before the type check, so the refresh animation is cleared for every response,
        // including a DialogMessage.
        postRefresh();
        if (responseData instanceof StuffTableStruct) {
            // The table is stored against the page showing when the response arrives, not the page
            // that asked; a swipe between request and response moves the data to the new page.
            updatePage((StuffTableStruct) responseData, currentPage);
        } else if (responseData instanceof DialogMessage) {
            // 返回的提示信息暂不处理
        }
    }

    /**
     * @param whichPage 指定更新到页面组件的哪一页
     */
    private void updatePage(StuffTableStruct table, int whichPage) {
        // A null table or a page index outside pageViews is dropped without touching pageData.
        if (table != null) {
            if (whichPage >= 0 && whichPage < pageViews.size()) {
                pageData.set(whichPage, table);
                View view = (View) pageViews.get(whichPage);

                if (view != null) {
                    int iLength = fieldIds.length;
                    if (marketType == AccountInfo.MATCH_EXACT) {
                        // Field slot 4 is switched per market: HK reads 2114 and US reads 3009.
                        // Any other market keeps whatever value is there. Because fieldIds is
                        // static, this change is shared by every instance of the class.
                        fieldIds[4] = 2114;
                    } else if (marketType == AccountInfo.MATCH_IGNORE_CASE) {
                        fieldIds[4] = 3009;
                    }
                    // Both arrays have one entry per field id, in fieldIds order, so fillPageData
                    // can switch on the index.
                    String[][] fieldValues = new String[iLength][];
                    int[][] colorValues = new int[iLength][];

                    for (int i = 0; i < iLength; i++) {
                        fieldValues[i] = table.getStringArray(fieldIds[i]);
                        colorValues[i] = table.getIntArray(fieldIds[i]);
                    }

                    // Deferring through post moves the view update onto this view's message queue
                    // rather than doing it inside receive.
                    post(new PersonalCapitalUpdateRunnable(this, view, fieldValues, colorValues));
                }
            }
        }
    }

    /**
     * 请求当前页数据
     */
    public void request() {
        // Public entry point; same as requestCurrentPageData.
        requestCurrentPageData();
    }

    /**
     * 按当前市场（HK、US）请求资金数据
     */
    public void requestCurrentPageData() {
        // Builds CRLF-separated key=value text with one control, id 36800, whose value is the
        // market. For HK this is "ctrlcount=1\r\nctrlid_0=36800\r\nctrlvalue_0=HK\r\n". For any
        // other market the text ends at "ctrlvalue_0=" with no value and no line break.
        StringBuilder sb = new StringBuilder();
        sb.append("ctrlcount=1\r\n");
        sb.append("ctrlid_0=36800\r\n");
        sb.append("ctrlvalue_0=");
        if (marketType == AccountInfo.MATCH_EXACT) {
            sb.append("HK").append("\r\n");
        } else if (marketType == AccountInfo.MATCH_IGNORE_CASE) {
            sb.append("US").append("\r\n");
        }
        // Sent with page id requestFrame (3301), 22001 and sessionId; the reply comes back through
        // receive.
        MiddlewareProxy.request(requestFrame, 22001, sessionId, sb.toString());
    }

    /**
     * Maps field index to view: 1 is the signed change, 2 goes to the first value for product
     * 90004 or the freeze slot otherwise, 3 to the standard-stock slot, 4 to the total slot, 9 to
     * the warning, and 10 to the withdrawable text and a sum. Indices 0 and 5 to 8 are read but
     * not shown.
     */
    private void fillPageData(View zichanView, String[][] fieldValues, int[][] colorValues) {
        TextView xianjin = (TextView) zichanView.findViewById(R.id.tv_ustrade_canuse);
        TextView center2TV = (TextView) zichanView.findViewById(R.id.tv_ustrade_canuse2);
        TextView keyongTV = (TextView) zichanView.findViewById(R.id.tv_ustrade_standardstock);
        TextView gugushizhiTV = (TextView) zichanView.findViewById(R.id.tv_ustrade_total);
        TextView zongzichanTV = (TextView) zichanView.findViewById(R.id.tv_ustrade_freeze);
        TextView kequkyTV = (TextView) zichanView.findViewById(R.id.tv_qbltb_kequkeyong);

        int iLength = fieldValues.length;
        for (int i = 0; i < iLength; i++) {
            // A field is used only if it has at least one value; colorValues is checked only as a
            // whole array, and its per-field entries are not read.
            if (fieldValues[i] != null && fieldValues[i].length > 0 && colorValues != null && colorValues.length > 0) {

                final int index = i;
                switch (index) {
                    case 1:
                        // A positive number is shown with a "+" prefix in red, so "5.2" becomes
                        // "+5.2". Zero is gray and negative is green, both unprefixed. Unparseable
                        // text counts as 0, so it is shown as-is in gray. An empty or null value
                        // leaves the view unchanged.
                        String ustr = fieldValues[index][0];
                        if (ustr != null && !"".equals(ustr)) {
                            Double ustrD = null;
                            try{
                                ustrD = Double.parseDouble(ustr);
                            }catch (Exception e){
                                ustrD = Double.valueOf(0);
                            }
                            if (ustrD > 0) {
                                center2TV.setText("+" + fieldValues[index][0]);
                                center2TV.setTextColor(ThemeManager.getColor(getContext(), R.color.ustrade_red));
                            } else if (ustrD == 0) {
                                center2TV.setText(fieldValues[index][0]);
                                center2TV.setTextColor(ThemeManager.getColor(getContext(), R.color.ustrade_gray));
                            } else {
                                center2TV.setText(fieldValues[index][0]);
                                center2TV.setTextColor(ThemeManager.getColor(getContext(), R.color.ustrade_green));
                            }
                        }
                        break;
                    case 2:
                        if ("90004".equals(productType)) {
                            xianjin.setText(fieldValues[index][0]);
                        } else {
                            zongzichanTV.setText(fieldValues[index][0]);
                        }
                        break;
                    case 3:
                        keyongTV.setText(fieldValues[index][0]);
                        break;
                    case 4:
                        gugushizhiTV.setText(fieldValues[index][0]);
                        break;
                    case 9:
                        // The tip is shown only for the primary broker and a non-empty value, with
                        // the value formatted into R.string.ustrade_zichan_tip; otherwise the bar
                        // is INVISIBLE.
                        if (BrokerUtil.isPrimaryBroker()) {
                            if (!TextUtils.isEmpty(fieldValues[index][0])) {
                                warningLayout.setVisibility(View.VISIBLE);
                                tipView.setText(getContext().getString(R.string.ustrade_zichan_tip,
                                        fieldValues[index][0]));
                            } else {
                                warningLayout.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            warningLayout.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 10:
                        // 显示该值，并与 keyongTV 的值相加后显示到 xianjin
                        if (null != kequkyTV) {
                            kequkyTV.setText(fieldValues[index][0]);
                            // Relies on ascending index order: case 3 has already written keyongTV
                            // in this same pass. The sum then overwrites what case 2 put in
                            // xianjin; for example "20.25" plus "100.50" shows "120.75". If either
                            // text is not numerical per HexinUtils, xianjin keeps its earlier
                            // value.
                            String ustrade_keyong = keyongTV.getText().toString();
                            if (HexinUtils.isNumerical(fieldValues[index][0]) && HexinUtils.isNumerical(ustrade_keyong)) {
                                BigDecimal bigDecimal1 = new BigDecimal(fieldValues[index][0]);
                                BigDecimal bigDecimal2 = new BigDecimal(ustrade_keyong);
                                xianjin.setText(bigDecimal1.add(bigDecimal2).toString());
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * 页面实例化时调用，当前无需处理
     */
    private void prepareView(View view) {
    }

    /**
     * Lifecycle hooks from PageLifecycle that this view leaves empty.
     */
    public void onPageFinishInflate() {
    }

    /**
     * Always returns 0 and ignores the value.
     */
    public int OnNotifyProcess(String pStrValue) {
        return 0;
    }

    public void onRemove() {
        // Pairs with the allocation in initViews; requests made after this still pass the released
        // sessionId.
        InstanceIdManager.releaseInstanceId(this);
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(ActionItem item) {
    }

    @Override
    protected void onFinishInflate() {
        // initViews runs before the super call; the inflated children are already attached at this
        // point, so findViewById works.
        initViews();
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Moves the indicator to the new page and requests data only when that page's slot is still
     * null; pages that already hold data are not refreshed here.
     */
    public void onPageSelected(int position) {
        currentPage = position;
        updateIndicator();
        if (pageData.get(currentPage) == null) {
            requestCurrentPageData();
        }
    }

    /**
     * Refresh button supplied from outside through setRefreshBtn; null until then.
     */
    private ImageView refreshButton;

    public void setRefreshBtn(ImageView btn) {
        refreshButton = btn;
    }

    /**
     * Static accessor that exposes the private button to code outside the instance.
     */
    public static ImageView getRefreshButton(HkUsTradeChichangPersonalCapital capital) {
        return capital.refreshButton;
    }

    private void postRefresh() {
        // Queued on the view's message queue rather than run inline.
        post(new PersonalCapitalClearAnimationRunnable(this));
    }

    /**
     * Static bridge to the private fillPageData, taking the view and arrays that updatePage
     * extracted.
     */
    public static void bindPage(HkUsTradeChichangPersonalCapital capital, View view, String[][] fieldValues, int[][] colorValues) {
        capital.fillPageData(view, fieldValues, colorValues);
    }

    /**
     * Static bridge used by the adapter's instantiateItem to reach the private per-page setup,
     * which is currently empty.
     */
    public static void prepareView(HkUsTradeChichangPersonalCapital capital, View view) {
        capital.prepareView(view);
    }

    /**
     * 资金说明入口：显示说明对话框并上报点击
     */
    @Override
    public void onClick(View v) {
        // Each of the three 90001 help icons builds a statistics key from its own tag and
        // productType and opens a tip dialog with its title and detail. A click from any other
        // view reports an empty string, and the link view uses its own listener.
        String caozuo = "";
        Resources res = getResources();
        switch (v.getId()) {
            case R.id.icon_qbltb_canuse:
                caozuo = DialogUtil2.buildStatKey("chicangkeyong", productType);
                DialogUtil2.showTipDialog(getContext(), res.getString(R.string.ustrade_canuse), res.getString(R.string.ustradefinance_type11query));
                break;

            case R.id.icon_qbltb_zongxianjinzhanghu:
                caozuo = DialogUtil2.buildStatKey("chicangzongxianjin", productType);
                DialogUtil2.showTipDialog(getContext(), res.getString(R.string.ustradefinance_type10query), res.getString(R.string.ustradefinance_type10query_detail));
                break;
            case R.id.icon_qbltb_curtodaycanuse:
                caozuo = DialogUtil2.buildStatKey("chicangkequ", productType);
                DialogUtil2.showTipDialog(getContext(), res.getString(R.string.ustradefinance_type12query), res.getString(R.string.ustradefinance_type12query_detail));
                break;
            default:
                break;
        }
        BehaviorReporter.reportText(caozuo);
    }

    /**
     * Adapter over the instance's prebuilt pageViews, so the page count is always
     * pageViews.size().
     */
    public static class ChicangViewAdapter extends PagerAdapter {
        final HkUsTradeChichangPersonalCapital capital;

        public ChicangViewAdapter(HkUsTradeChichangPersonalCapital capital) {
            super();
            this.capital = capital;
        }

        public int getCount() {
            return capital.pageViews.size();
        }

        /**
         * instantiateItem returns the page view itself as the key, so identity comparison is
         * enough here.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Reuses the stored view instead of inflating; the view is added to the pager and returned
         * as its own key.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View v = (View) capital.pageViews.get(position);
            HkUsTradeChichangPersonalCapital.prepareView(capital, v);
            ((ViewPager) container).addView(v);
            return v;
        }

        /**
         * Only detaches the view from the pager; it stays in pageViews, so it can be added again
         * later along with the data already set on it.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) capital.pageViews.get(position);
            ((ViewPager) container).removeView(v);
        }
    }
}
