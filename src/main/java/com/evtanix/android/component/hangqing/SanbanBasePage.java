/*
 * Shared base for expandable quote pages with three table groups, tying the page lifecycle to
 * request loaders and header data. onForeground creates three ExpandablePageRequestCallback
 * loaders, applies the theme, fetches header data over HTTP when RuntimeDataManager has none, and
 * then sends requests for the groups that are expanded and on screen. onBackground releases the
 * loaders again. onVisibilityChanged turns the list's expansion and scroll state into a per-group
 * loaded set and resends requests only when that set changes or a request is forced. Static bridge
 * methods let adapter and listener classes reach the private row, text, color and tab-jump
 * helpers.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.net.http.HttpRequest;
import com.evtanix.plat.android.net.http.HttpRequestListener;
import com.evtanix.plat.android.net.http.HttpRequestProcessor;

import unnamed.ActionItem;
import unnamed.ActionRequest;
import unnamed.BehaviorReporter;
import unnamed.ExpandablePageRequestCallback;
import unnamed.FrameActionBase;
import unnamed.HangQingConstants;
import unnamed.HangQingTableData;
import unnamed.InstanceIdManager;
import unnamed.JumpTarget;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.SanbanChildClickListener;
import unnamed.SanbanHeaderClickListener;
import unnamed.SanbanHttpListener;
import unnamed.SanbanRefreshRunnable;
import unnamed.ThemeChangeListener;

/**
 * base page of sanban pages
 */
public abstract class SanbanBasePage extends ExpandablePage implements ThemeChangeListener, PageLifecycle {
    
    public static final String TAG = SanbanBasePage.class.getSimpleName();
    
    /**
     * handler message type: content update
     */
    public static final int UPDATE_VIEW = 4;
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_TIMEOUT = 3;
    /**
     * Report names indexed by the id passed to sendTabJump; ids 0 to 2 get a name and any other id
     * reports an empty one.
     */
    public static final String[] CBAS_HQ_BANG = { "zhangfubang", "diefubang", "chengjiaoebang" };

    private HttpRequest httpRequest;
    private HttpRequestProcessor httpProcessor;
    /**
     * Selects which RuntimeDataManager tab slot sendTabJump writes (1, 2 or 3) and is passed to
     * every loader; subclasses set it in initData, before createLoaders reads it in onForeground.
     */
    int tabType = 1;
    /**
     * page id
     */
    public int pageId = 0;
    
    public static final int[] ids = { 55, 10, 34818, 34821, 4 };
    /**
     * Defaults to the shared ids array itself, so a change to its elements is seen through both
     * references.
     */
    protected int[] idArray = ids;
    
    protected HangQingTableData dataSource = null;

    /**
     * Loaders for groups 0, 1 and 2; they exist only between createLoaders and createTitleView,
     * which isReady reflects.
     */
    private ExpandablePageRequestCallback firstLoader = null;
    private ExpandablePageRequestCallback secondLoader = null;
    private ExpandablePageRequestCallback thirdLoader = null;

    private HttpRequestListener httpListener = new SanbanHttpListener(this);

    
    public int OnNotifyProcess(String data) {
        return 0;
    }
    
    /**
     * Hook called from onForeground right after requestData; subclasses fill header views from
     * cached data here.
     */
    public void refreshData() {
    }
    
    public SanbanBasePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SanbanBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SanbanBasePage(Context context) {
        super(context);
    }

    /**
     * initialize HTTP request
     */
    public void initHttpRequest(String url){
        // Must run before onForeground, since requestData uses httpRequest and httpProcessor
        // without a null check.
        httpRequest = new HttpRequest(url, 1);
        httpProcessor = new HttpRequestProcessor();
    }
    
    private void requestData(){
        // Fetches only while the detail list is not cached yet; once RuntimeDataManager holds it,
        // subclasses read it in refreshData instead. With no RuntimeDataManager nothing is sent,
        // and the reply goes to SanbanHttpListener.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();        
        if(runtimeDataManager != null && runtimeDataManager.getDetailListData() == null){            
            httpProcessor.execute(httpRequest, httpListener);     
        }
        
    }
    
    private void applyExpandedState(boolean[] groupLoaded) {
        // Clears the middleware's pending page list first, so only the groups flagged here stay
        // requested. The array needs at least three entries and the loaders must be non-null, that
        // is createLoaders has run since the last createTitleView.
        MiddlewareProxy.clearRequestPageList();
        if (groupLoaded[0]) {
            firstLoader.sendRequest(1, firstLoader);
        }
        if (groupLoaded[1]) {
            secondLoader.sendRequest(1, secondLoader);
        }
        if (groupLoaded[2]) {
            thirdLoader.sendRequest(1, thirdLoader);
        }
    }

    @Override
    public void onBackground() {
        // Releases all three loaders when the page leaves the foreground; onForeground recreates
        // them.
        createTitleView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Paired with the removal in onRemove so the page stops getting theme callbacks once
        // removed.
        ThemeManager.addThemeChangeListener(this);
        expandableListView.setOnChildClickListener(new SanbanChildClickListener(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onForeground() {
        // Loaders must exist before applyExpandedState or onVisibilityChanged below send through
        // them.
        createLoaders();
        applyTheme();
        requestData();
        refreshData();
        if (scroller != null) {
            scroller.visibleChanged(true);
        }
        // Restores the list to the group remembered in selectedGroup; -1 means none is remembered.
        if (selectedGroup != -1) {
            expandableListView.setSelection(selectedGroup);
        }
        // When hasEmptyGroup reports true, the loaded set kept from last time is resent as is;
        // otherwise the set is recomputed from the current list with a forced request and no
        // flush.
        if (hasEmptyGroup()) {
            applyExpandedState(groupLoaded);
        } else {
            onVisibilityChanged(true, false);
        }
        // Behavior-report tags for the more button, row paths and more pages; morePageFormat keeps
        // a %s placeholder for String.format.
        moreClickTag = HangQingConstants.columnIds[0] + ".navi.3";
        pathPrefix = HangQingConstants.columnIds[0] + pathSeparator + "0" + pathSeparator;
        morePageFormat = HangQingConstants.columnIds[0] + pathSeparator + "morepage.%s";
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        ThemeManager.removeThemeChangeListener(this);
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
    public void parseRuntimeParam(ActionItem arg0) {
        
        
    }
    
    public void sendStandardJumpActionCbas(String appfld, int systemId) {
        // The system id goes into the jump target as its decimal string.
        BehaviorReporter.reportJump(appfld, new JumpTarget("" + systemId), true);
    }
    
    /**
     * forceRequest forces requests to be sent; flush also asks the middleware to flush. itemCounts holds
     * cumulative row counts and needs groups.length + 1 entries. An expanded group spans 11 rows
     * and a collapsed one spans 1. Expanded, collapsed, expanded gives [0, 11, 12, 23].
     */
    @Override
    public void onVisibilityChanged(boolean forceRequest, boolean flush) {
        
        boolean[] calcLoaded = new boolean[groups.length];
        itemCounts[0] = 0;
        for (int i = 0; i < groups.length; i++) {
            if (expandableListView.isGroupExpanded(i)) {
                groupExpanded[i] = true;
                itemCounts[i + 1] = itemCounts[i] + 11;
            } else {
                groupExpanded[i] = false;
                itemCounts[i + 1] = itemCounts[i] + 1;
            }
        }
        // Visible list positions are mapped to groups through itemCounts. With [0, 11, 12, 23] and
        // rows 5 to 14 visible, row 5 falls in group 0 and row 14 in group 2, so groups 0 and 2
        // count as loaded if expanded and group 1 does not.
        int firstVisible = expandableListView.getFirstVisiblePosition();
        int lastVisible = expandableListView.getLastVisiblePosition();
        int firstGroup = findGroupIndex(firstVisible);
        int lastGroup = findGroupIndex(lastVisible);
        boolean changed = false;
        for (int i = 0; i < groups.length; i++) {
            
            if (i >= firstGroup && i <= lastGroup && groupExpanded[i]) {
                calcLoaded[i] = true;
            } else {
                calcLoaded[i] = false;
            }
            // Without forceRequest, requests are re-sent only when the loaded set differs from the previous
            // one.
            if (!forceRequest && calcLoaded[i] != groupLoaded[i]) {
                changed = true;
            }
        }
        
        // groupLoaded is replaced only after the requests are sent, so an unforced call with an
        // unchanged set sends nothing and keeps the old set.
        if (forceRequest || changed) {
            applyExpandedState(calcLoaded);
            if (flush) {
                MiddlewareProxy.requestFlush(true);
            }
            groupLoaded = calcLoaded;
        }
    }
    
    /**
     * Returns the first group whose row range, bounds included, holds the row, so a boundary row
     * such as 11 in [0, 11, 12, 23] maps to group 0; rows past the last bound fall back to 0.
     */
    private int findGroupIndex(int row) {
        for (int i = 0; i < groups.length; i++) {
            if (row >= itemCounts[i] && row <= itemCounts[i + 1]) {
                return i;
            }
        }

        return 0;
    }
    
    private void sendTabJump(int id, int tabId) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // Converts the row id to a stored tab id: 0 becomes 1, 1 becomes 2, and 2 and above are
        // shifted by 4, so 2 becomes 6.
        int i = id;
        if (i < 2) {
            i += 1;
        } else {
            i += 4;
        }
        if(runtimeDataManager != null){
            // tabType picks the slot; any value other than 1, 2 or 3 leaves every slot unchanged.
            if (tabType == 1) {
                runtimeDataManager.setFirstTabId(i);
            } else if (tabType == 2) {
                runtimeDataManager.setSecondTabId(i);
            } else if (tabType == 3) {
                runtimeDataManager.setThirdTabId(i);
            }
        }
        
        String name = "";
        if (id < CBAS_HQ_BANG.length) {
            name = CBAS_HQ_BANG[id];
        }
        // The report is sent before the action runs; pathSeparator joins the prefix and the name,
        // which is empty for ids past CBAS_HQ_BANG.
        sendStandardJumpActionCbas("gengduo" + pathSeparator + name, 2597);
        ActionRequest actionRequest = new ActionRequest(1, 2597);
        FrameActionBase frameActionBase = new FrameActionBase(40, tabId);
        // prepare is called before the frame is attached as the request's parameter.
        frameActionBase.prepare();
        actionRequest.setParam(frameActionBase);
        MiddlewareProxy.executorAction(actionRequest);

    }

    protected void bindExpandButton(View view, final int i, final boolean expand) {
        // The listener gets the page, the expand flag and the group index, so each header button
        // acts on its own group.
        view.findViewById(R.id.expand_button).setOnClickListener(new SanbanHeaderClickListener(this, expand, i));
    }

    protected void createLoaders() {
        // Each loader is bound to one group index and a field id set; the third group uses a
        // different set from the first two.
        firstLoader = new ExpandablePageRequestCallback(this, tabType, 0, HangQingConstants.baseFieldIdsA);
        secondLoader = new ExpandablePageRequestCallback(this, tabType, 1, HangQingConstants.baseFieldIdsB);
        thirdLoader = new ExpandablePageRequestCallback(this, tabType, 2, HangQingConstants.fieldIdsWith19);
    }

    protected void createTitleView() {
        if (firstLoader != null) {
            // Each loader's instance id is released before the reference is dropped; nulling all
            // three makes isReady false.
            InstanceIdManager.releaseInstanceId(firstLoader);
            firstLoader = null;
        }
        if (secondLoader != null) {
            InstanceIdManager.releaseInstanceId(secondLoader);
            secondLoader = null;
        }
        if (thirdLoader != null) {
            InstanceIdManager.releaseInstanceId(thirdLoader);
            thirdLoader = null;
        }
    }

    @Override
    public boolean isReady() {
        return firstLoader != null && secondLoader != null && thirdLoader != null;
    }

    @Override
    public boolean showArrow() {
        return true;
    }

    @Override
    protected boolean isSubVisible() {
        return true;
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();

    }
    
    private View buildGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent){
        // Expansion is read from expandableListView rather than from isExpanded, and the row is
        // bound with type 2 before its expand button is wired.
        boolean expanded = expandableListView.isGroupExpanded(groupPosition);
        bindItem(view, 2, groupPosition, expanded);
        bindExpandButton(view, groupPosition, expanded);
        return view;
    }
    
    private String getItemText(HangQingTableData data, int groupPosition, int childPosition){
        String cellText;
        // Groups 0 and 1 read column 34818 and every other group reads column 19; getItemColor
        // makes the same choice, so text and color come from one column.
        if (groupPosition == 0) {
            cellText = data.getCellText(childPosition, 34818);
        } else if (groupPosition == 1) {
            cellText = data.getCellText(childPosition, 34818);
        } else {
            cellText = data.getCellText(childPosition, 19);
        }
        return cellText;
    }
    
    private int getItemColor(HangQingTableData data, int groupPosition, int childPosition){
        int cellColor;
        if (groupPosition == 0) {
            cellColor = data.getCellColor(childPosition, 34818);
        } else if (groupPosition == 1) {
            cellColor = data.getCellColor(childPosition, 34818);
        } else {
            cellColor = data.getCellColor(childPosition, 19);
        }
        return cellColor;
    }

    /**
     * 发消息更新头部显示
     */
    public void sendMsgToUpdateHeader() {
        // Posting to postHandler runs the header refresh on that handler's thread instead of the
        // caller's.
        postHandler.post(new SanbanRefreshRunnable(this));
    }

    // 以下静态方法供外部适配器和监听类调用
    public static View getGroupView(SanbanBasePage page, int groupPosition, boolean isExpanded, View view,
            ViewGroup parent) {
        // Static bridges let adapter and listener classes outside this type call the private
        // helpers of a given page.
        return page.buildGroupView(groupPosition, isExpanded, view, parent);
    }

    public static String getDataText(SanbanBasePage page, HangQingTableData data, int groupPosition, int childPosition) {
        return page.getItemText(data, groupPosition, childPosition);
    }

    public static int getDataColor(SanbanBasePage page, HangQingTableData data, int groupPosition, int childPosition) {
        return page.getItemColor(data, groupPosition, childPosition);
    }

    public static void executeTabAction(SanbanBasePage page, int id, int tabId) {
        page.sendTabJump(id, tabId);
    }
}
