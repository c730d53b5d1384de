/*
 * A page-level container that finds its TabBar and TabContentView at inflate time and registers
 * the content view as the bar's click listener. Page lifecycle calls are passed to the content
 * view as event ids. A jump parameter carrying a StockInfo fills in the market, builds the tab
 * list, reads one-shot flags from the extras, picks the default tab, and sets up the bar and the
 * content before posting a layout task. The flags decide which delayed scroll scheduleScroll
 * posts; onBackground cancels that scroll and resets the flags, and onActivity arms a scroll to
 * the top for the next onForeground.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.List;

import unnamed.ActionEntity;
import unnamed.PageLifecycle;
import unnamed.PostLayoutTask;
import unnamed.RequestReceiver;
import unnamed.Response;
import unnamed.ScrollToHeaderTask;
import unnamed.ScrollToTopTask;
import unnamed.StockInfo;
import unnamed.TabListFactory;
import unnamed.TabUtil;
import com.evtanix.plat.android.R;

/**
 * Tab模式总布局
 *
 */
public class TabLayout extends LinearLayout implements PageLifecycle, RequestReceiver {

    public static final String TAG = "TabLayout";
    /**
     * Both values are compared with extras strings in applyTabParams.
     */
    public static final String TAB_TOP_MODE_VALUE = "1";
    public static final String PAGE_GOTO_TOP_VALUE = "1";

    private TabBar tabBar;
    private TabContentView contentView;

    //页面是否需要滚动到页面头部
    private boolean pageGotoTop = false;
    //页面的Tab栏是否需要滚动到顶部
    private boolean tabTopMode = false;
    //等待自身view onForeground后进行滚动到顶操作
    private boolean pendingScroll = false;
    //推后执行的滚动操作，onBackground后清除
    private Runnable pendingTask;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.tabBar = (TabBar) findViewById(R.id.tabbar);
        this.contentView = (TabContentView) findViewById(R.id.tabcontentview);
        // Registered here so the content view is the first listener the bar notifies.
        this.tabBar.addTabClickListener(this.contentView);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onForeground() {
        this.contentView.dispatchEvent(2);
        // 向上滚动到顶
        if (pendingScroll) {
            pendingScroll = false;
            // Runs once per onActivity, because the flag is cleared before scrolling.
            scrollParentsToTop((ViewGroup) this, false);
        }
    }

    @Override
    public void onBackground() {
        this.contentView.dispatchEvent(1);
        // 复位
        this.tabTopMode = false;
        this.pageGotoTop = false;
        if(pendingTask != null){
            // Cancels the delayed scroll if it has not run yet.
            this.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    @Override
    public void onRemove() {
        // 这里将TAbBar滚动到最左边
        this.tabBar.scrollToOrigin();
        // Every cached tab gets event 3 before the caches are dropped.
        this.contentView.dispatchEvent(3);
        this.contentView.clearAll();
    }

    @Override
    public void onActivity() {
        this.pendingScroll = true;
        this.tabBar.initTheme();
        this.contentView.dispatchEvent(9);
    }

    @Override
    public void parseRuntimeParam(ActionEntity param) {
        if (param == null){
            return;
        }
        Object payload = param.getPayload();
        if (payload instanceof StockInfo){
            StockInfo context = (StockInfo) payload;
            if (context.type == null || "".equals(context.type)){
                return;
            }
            String marketId = context.marketId;
            if (marketId == null || "".equals(marketId)){
                // Written back into the StockInfo, so later readers of the same payload see the
                // resolved market.
                marketId = MiddlewareProxy.getStockMarket(context.type);
                context.marketId = marketId;
            }
            List tabList = TabListFactory.createTabs(marketId, context.type);
            applyTabParams(context);
            int index = TabUtil.findDefaultIndex(tabList);
            this.tabBar.initViews(tabList, index);
            // Stored before initView so later tab switches re-send this parameter.
            this.contentView.setParam(param);
            this.contentView.initView(tabList, index, context.type, marketId);
            this.contentView.dispatchParam(param);
            // Posted so the task runs after the views built above have been laid out.
            post(new PostLayoutTask(this, tabList, index));
        }
    }

    /**
     * 获取参数中的参数值
     * @param context
     */
    private void applyTabParams(StockInfo context){

        String tabIdStr = "";
        String tabTopModeStr = "";
        String pageTopStr = "";

        int id = -1;
        HashMap extras = context.getExtras();
        if(extras != null){
            tabIdStr = (String)extras.get("tabid");
            if(HexinUtils.isDigital(tabIdStr)){
                id = Integer.valueOf(tabIdStr);
            }
            tabTopModeStr = (String) extras.get("tabtopmode");
            extras.remove("tabtopmode");
            pageTopStr = (String) extras.get("pagetop");
            extras.remove("pagetop");
        }

        if(id!= -1){
            TabUtil.saveTabId(id);
        }
        this.tabTopMode = TAB_TOP_MODE_VALUE.equals(tabTopModeStr) && TabUtil.isTopModeEnabled();
        this.pageGotoTop = PAGE_GOTO_TOP_VALUE.equals(pageTopStr);
    }

    /**
     * Walks up to the first ancestor whose parent is a FenshiFrameLayout and returns that frame's
     * top bar. It returns null once the walk reaches a view without a parent.
     */
    public TabBar findTabBar(ViewGroup p) {
        if (p == null){
            return null;
        } else if (p.getParent() instanceof FenshiFrameLayout) {
            return ((FenshiFrameLayout) p.getParent()).getTopBar();
        } else {
            return findTabBar((ViewGroup) p.getParent());
        }
    }

    /**
     * Recurses upward until a FenshiFrameLayout parent is found and passes ignoreOverScroll to it;
     * a null view ends the walk.
     */
    public void scrollParentsToTop(ViewGroup p, boolean ignoreOverScroll) {
        if (p == null) {
            return;
        }

        Object parent = p.getParent();
        if (parent instanceof FenshiFrameLayout) {
            ((FenshiFrameLayout)parent).scroll2TopViewMode(ignoreOverScroll);
        } else {
            scrollParentsToTop((ViewGroup) parent, ignoreOverScroll);
        }
    }

    public void scrollParentsToHeader(ViewGroup p) {
        if (p == null) {
            return;
        }

        Object parent = p.getParent();
        if (parent instanceof FenshiFrameLayout) {
            ((FenshiFrameLayout) parent).scroll2PageHeaderView();
        } else {
            scrollParentsToHeader((ViewGroup) parent);
        }
    }

    /**
     * 根据跳转参数安排推后的滚动操作：Tab栏滚动到顶部或滚动到页面头部
     */
    public void scheduleScroll() {
        if (this.tabTopMode) {
            this.pendingTask = new ScrollToTopTask(this);
            post(this.pendingTask);
        } else if (this.pageGotoTop) {
            this.pendingTask = new ScrollToHeaderTask(this);
            post(this.pendingTask);
        }
    }

    @Override
    public void request() {
        // Passes event 6 to the current tab's listeners.
        this.contentView.dispatchEvent(6);
    }

    @Override
    public void receive(Response response) {

    }

    public int OnNotifyProcess(String str) {
        return 0;
    }
}
