/*
 * Shows the content of one tab at a time. Each tab's view is inflated on first use from its
 * TabInfo layout id and cached by index, together with the event listeners and scroll listener
 * that the TabViewBinder finds in it. On a tab change, the old tab's listeners are notified, the
 * child view is swapped, and the stored jump parameter is re-sent wrapped with the tab's title and
 * stat name. The new tab's listeners are then notified, a data refresh may be requested, and the
 * switch is reported. initView must run before onTabChange, because tabList and the index come
 * from it.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

import unnamed.ActionEntity;
import unnamed.ActionItem;
import unnamed.DefaultTabViewBinder;
import unnamed.Logger;
import unnamed.PageLifecycle;
import unnamed.ScrollModeListener;
import unnamed.BehaviorReporter;
import unnamed.StockInfo;
import unnamed.TabClickListener;
import unnamed.TabInfo;
import unnamed.TabParamPayload;
import unnamed.TabUtil;
import unnamed.TabViewBinder;

/**
 * 通过TabContentView来管理Tab关联内容的显示
 * 
 */
public class TabContentView extends LinearLayout implements TabClickListener {

    /**
     * TabInfo entries whose indices match the tab bar built from the same list.
     */
    private List tabList;
    /**
     * Kept so every later tab switch delivers the same jump parameter again through dispatchParam.
     */
    private ActionEntity param;
    private int currentIndex;

    /**
     * The string "null" stands in when no code is given, and it appears that way in the reported
     * stat text.
     */
    private String marketCode;
    private String stockCode;

    private TabViewBinder eventDispatcher = new DefaultTabViewBinder();
    /**
     * The three SparseArrays are keyed by tab index, filled together in createTabView and emptied
     * together in clearAll.
     */
    private SparseArray listenersByIndex = new SparseArray();
    private SparseArray viewsByIndex = new SparseArray();
    private SparseArray scrollListenersByIndex = new SparseArray();

    public TabContentView(Context context) {
        super(context);
    }

    public TabContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 跳转参数
     * 
     * @param param
     */
    public void setParam(ActionEntity param) {
        this.param = param;
    }

    public void initView(List tabList, int index, String stockCode, String marketCode) {

        // Only a change in tab count drops the cache. The old tabs get event 1 and then event 3
        // before their views and listeners are cleared, while a new list of the same length keeps
        // the cached views.
        if (this.tabList != null && tabList.size() != this.tabList.size()) {
            this.dispatchEvent(1);
            this.dispatchEvent(3);
            this.clearAll();
        }

        this.tabList = tabList;
        this.currentIndex = index;

        // A cached view gets event 9 sent to its listeners, while a freshly created one gets no
        // event here. A null view leaves the current children in place.
        View selectedView = (View) viewsByIndex.get(currentIndex);
        if (selectedView == null) {
            selectedView = createTabView(currentIndex);
        } else {
            dispatchEvent(9);
        }

        if (selectedView != null) {
            removeAllViews();
            addView(selectedView);
        }

        this.stockCode = (stockCode == null ? "null" : stockCode);
        this.marketCode = (marketCode == null ? "null" : marketCode);
    }

    @Override
    public void onTabClick(final View v, final int index) {

    }

    @Override
    public void onTabChange(final View v, final int oldIndex, final int newIndex) {
        if (oldIndex == newIndex) {
            return;
        }
        currentIndex = newIndex;

        // Throws if tabList is not set yet or newIndex is out of range, so initView must have run.
        TabInfo newTab = (TabInfo) tabList.get(newIndex);
        TabUtil.reportTabSelected(newTab);

        // The old tab's listeners get id 1, the same id TabLayout dispatches when the page goes to
        // the background.
        eventDispatcher.notifyEvent(1, (List) listenersByIndex.get(oldIndex));

        removeAllViews();

        View selectedView = (View) viewsByIndex.get(newIndex);
        List eventListeners = null;
        if (selectedView == null) {
            selectedView = createTabView(newIndex);
            // Both branches read the new index's listeners; a freshly created view had them bound
            // just now by createTabView, so only a cached view also gets event 9.
            eventListeners = (List) listenersByIndex.get(currentIndex);
        } else {
            eventListeners = (List) listenersByIndex.get(currentIndex);
            eventDispatcher.notifyEvent(9, eventListeners);
        }

        if (selectedView != null) {
            addView(selectedView);
            // The parameter is delivered before event 2, so listeners already hold it when the
            // foreground event arrives.
            dispatchParam(this.param);
            eventDispatcher.notifyEvent(2, eventListeners);

            // A refresh is requested when either the tab being left or the tab being shown is
            // marked as needing a request.
            if (shouldRequestFlush(oldIndex) || shouldRequestFlush(newIndex)) {
                eventDispatcher.notifyEvent(6, eventListeners);
                MiddlewareProxy.requestFlush(false);
            }

            if (newTab != null && newTab.getStatName() != null) {
                // The "zhiboshi" stat name is reported bare; any other gets market and stock
                // appended, for example "quote", "1" and "000001" give "quote.1.000001".
                if ("zhiboshi".equals(newTab.getStatName())) {
                    BehaviorReporter.reportText(newTab.getStatName());
                } else {
                    BehaviorReporter.reportText(newTab.getStatName() + "." + marketCode + "." + stockCode);
                }
            }
        }
    }

    /**
     * 加载时需要请求数据
     */
    private boolean shouldRequestFlush(int index) {
        if (!isValidIndex(index)) {
            return false;
        }
        TabInfo tab = (TabInfo) tabList.get(index);
        if (tab != null && tab.isNeedRequest()) {
            return true;
        }
        return false;
    }

    /**
     * A negative index returns null quietly, while an index past the end throws
     * IllegalArgumentException. The view is cached before binding so the binder can rely on it,
     * and an InflateException is re-thrown with the layout id. Any other failure, including a
     * layout root that is not a ViewGroup, is logged and gives null.
     */
    private View createTabView(int index) {
        if (index < 0) {
            return null;
        }
        if (tabList == null || !isValidIndex(index)) {
            throw new IllegalArgumentException("Your tablist size is not below the index, tabList=" + tabList
                    + ", index=" + index);
        }

        ViewGroup selectedView = null;
        TabInfo tabInfo = (TabInfo) tabList.get(index);
        if (tabInfo != null) {
            try {
                // With a null root, the layout_ attributes on the XML root are not turned into
                // layout params.
                selectedView = (ViewGroup) LayoutInflater.from(getContext()).inflate(tabInfo.getLayoutId(), null);

                viewsByIndex.put(index, selectedView);

                // 为新的Tab View创建事件监听列表
                eventDispatcher.bindView(selectedView, index, listenersByIndex);

                // View滚动时监听
                eventDispatcher.bindScrollListener(selectedView, index, scrollListenersByIndex);
                return selectedView;
            } catch (InflateException e) {
                throw new InflateException("Error occur when inflate layout, layoutid=" + tabInfo.getLayoutId() + "\r\n"
                        + e.toString());
            } catch (Exception e) {
                Logger.log("TabLayout", "initView():e=" + e);
            }
        }

        return null;
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && tabList != null && tabList.size() > index;
    }

    /**
     * Tab事件分发
     * 
     * @param eventId
     */
    public void dispatchEvent(int eventId) {

        // Id 3 reaches every cached tab's listeners; every other id reaches only the current
        // tab's.
        if (eventId == 3) {
            int size = listenersByIndex.size();
            for (int i = 0; i < size; i++) {
                int key = listenersByIndex.keyAt(i);
                List listeners = (List) listenersByIndex.get(key);
                eventDispatcher.notifyEvent(3, listeners);
            }
        } else {
            List listeners = (List) listenersByIndex.get(currentIndex);
            eventDispatcher.notifyEvent(eventId, listeners);
        }
    }

    /**
     * 参数分发
     * 
     * @param entity
     */
    public void dispatchParam(ActionEntity entity) {

        // Does nothing when the current tab has no listeners or the entity is null; each listener
        // must be a PageLifecycle or the cast fails.
        List listeners = (List) listenersByIndex.get(currentIndex);
        if (listeners == null || entity == null) {
            return;
        }

        // Handed on as an ActionItem, so components taking either parameter type receive it.
        ActionEntity wrapped = wrapParam(entity);
        ActionItem item = wrapped instanceof ActionItem ? (ActionItem) wrapped
                : new ActionItem(wrapped.getId(), wrapped.getPayload());
        int size = listeners.size();
        for (int i = 0; i < size; ++i) {
            PageLifecycle l = (PageLifecycle) listeners.get(i);
            l.parseRuntimeParam(item);
        }
    }

    /**
     * 将当前Tab的标题与统计名包装进跳转参数
     * 
     * @param entity
     */
    private ActionEntity wrapParam(ActionEntity entity) {
        // A tab with no title format, or a blank one, leaves the entity unchanged. With a
        // StockInfo payload, the format gets type and code, so "%s-%s" with "A" and "600000" gives
        // "A-600000". The result is a new ActionEntity with id 54 and a TabParamPayload.
        if (tabList == null || tabList.get(currentIndex) == null) {
            return entity;
        }
        TabInfo tabInfo = ((TabInfo) tabList.get(currentIndex));
        String title = ((TabInfo) tabList.get(currentIndex)).getTitleFormat();
        if (title == null || "".equals(title.trim())) {
            return entity;
        }

        if (entity.getPayload() instanceof StockInfo) {
            title = String.format(title, ((StockInfo) entity.getPayload()).type,
                    ((StockInfo) entity.getPayload()).code);
        }

        TabParamPayload payload = new TabParamPayload();
        payload.context = entity.getPayload() instanceof StockInfo ? (StockInfo) entity.getPayload() : null;
        payload.title = title;
        payload.statName = tabInfo.getStatName();
        return new ActionEntity(54, payload);
    }

    /**
     * 清除保存的Tab view、事件监听器、滚动监听器
     */
    public void clearAll() {
        viewsByIndex.clear();
        listenersByIndex.clear();
        scrollListenersByIndex.clear();
    }

    public List getTabList() {
        return tabList;
    }

    /**
     * Null when the current tab's view had no scroll listener bound.
     */
    public ScrollModeListener getCurrentScrollListener() {
        return (ScrollModeListener) scrollListenersByIndex.get(currentIndex);
    }
}
