/*
 * Shows the trading holdings page: a personal-capital panel above a list of held stocks, with the
 * list connected to the panel at inflation. Theme colors are applied once after inflation, and
 * again on each theme change while the page is registered. Registration starts at
 * `onComponentContainerForeground` and ends at `onComponentContainerRemove`, which also releases
 * the title helper. The title bar carries a refresh click listener. Static accessors give helper
 * classes the two views and a shared timestamp.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ChicangPageListener;
import unnamed.ChicangRefreshClickListener;
import unnamed.LoginCallback;
import unnamed.RuntimeDataManager;
import unnamed.TitleBarHelper;
import unnamed.TitleStruct;
import unnamed.ThemeChangeListener;
import com.evtanix.plat.android.R;

public class WeiTuoChicangPage extends WeiTuoActionbarFrame
        implements
        ThemeChangeListener {

    /**
     * 持仓股票列表显示控件
     */
    private WeiTuoChicangStockList stockList;

    /**
     * 资金持仓控件
     */
    private WeiTuoChichangPersonalCapital personalCapital;

    /**
     * 资金持仓根布局
     */
    private RelativeLayout capitalLayout;

    /**
     * 时间戳
     */
    private long timestamp;

    private TitleBarHelper titleBuilder = new TitleBarHelper();

    LoginCallback titleCallback = new ChicangPageListener(this);

    public WeiTuoChicangPage(Context context) {
        super(context);
    }

    public WeiTuoChicangPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        capitalLayout = (RelativeLayout) findViewById(R.id.chicang_capital_layout);
        personalCapital = (WeiTuoChichangPersonalCapital) findViewById(R.id.chicang_personal_capital);
        stockList = (WeiTuoChicangStockList) findViewById(R.id.chichang_stock_list);
        // Links the stock list to the capital panel before either is themed or shown.
        stockList.setZHZCConnection(personalCapital);

        // 设置查询快速融资可用资金标记
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        // The runtime data manager may be absent; in that case the financing flag is left as it
        // is.
        if (dataManager != null) {
            dataManager.setQueryFinancingFlag(false);
        }
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.page_bg_color));

        // The capital background is set only while the layout is visible, so a hidden layout keeps
        // its old background after a theme change.
        if (capitalLayout.getVisibility() == VISIBLE) {
            capitalLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_personal_capital_layout_bg));
        }
        personalCapital.initTheme();
        stockList.initTheme();
    }

    @Override
    public void onComponentContainerForeground() {
        super.onComponentContainerForeground();
        // 增加主题变化监听
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerRemove() {
        // Undoes the registration made in `onComponentContainerForeground`, so themes are tracked
        // only between those two calls.
        ThemeManager.removeThemeChangeListener(this);
        titleBuilder.release();
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Each call installs a new refresh listener and clears the title before building the bar.
        titleBuilder.setClickListener(new ChicangRefreshClickListener(this));
        titleBuilder.setTitle((String) null);
        return titleBuilder.buildItemBar(getContext(), titleCallback);

    }

    // Accessors used by the page's listeners and tasks in unnamed/
    public static WeiTuoChichangPersonalCapital getPersonalCapital(WeiTuoChicangPage page) {
        return page.personalCapital;
    }

    public static WeiTuoChicangStockList getStockList(WeiTuoChicangPage page) {
        return page.stockList;
    }

    public static long getTimestamp(WeiTuoChicangPage page) {
        // The timestamp is read and written only through these accessors; the page itself never
        // changes it.
        return page.timestamp;
    }

    public static void setTimestamp(WeiTuoChicangPage page, long time) {
        page.timestamp = time;
    }
}
