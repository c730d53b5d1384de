/*
 * Expandable page of four quote groups fed by four request callbacks. initData allocates the
 * adapter and the group arrays. Each time the page comes to the foreground it creates fresh
 * callbacks, applies the theme, restores the selected group, sends all four requests and resets
 * the shared path tags. Going to the background releases the callbacks' instance ids and clears
 * them, so isReady is true only in between. Theme changes are followed from onPageFinishInflate
 * until onRemove.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.ExpandablePageRequestCallback;
import unnamed.GuzhiPageMoreClickListener;
import unnamed.GuzhiPageAdapter;
import unnamed.HangQingConstants;
import unnamed.HangQingTableData;
import unnamed.ThemeChangeListener;
import unnamed.PageLifecycle;
import unnamed.RequestReceiver;
import unnamed.ActionEntity;
import unnamed.InstanceIdManager;
import unnamed.Response;

public class GuzhiPage extends ExpandablePage implements ThemeChangeListener, PageLifecycle, RequestReceiver {
    public final static String TAG = GuzhiPage.class.getSimpleName();

    private ExpandablePageRequestCallback domesticIndexRequest = null;
    private ExpandablePageRequestCallback futuresRequest = null;
    private ExpandablePageRequestCallback otherIndexRequest = null;
    private ExpandablePageRequestCallback a50Request = null;

    public GuzhiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GuzhiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GuzhiPage(Context context) {
        super(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    protected void initData() {
        adapter = new GuzhiPageAdapter(this);

        // itemCounts has five slots, while the group arrays have four, one per request callback.
        itemCounts = new int[5];

        groupExpanded = new boolean[4];
        groupLoaded = new boolean[4];
        groups = new HangQingTableData[4];
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean wasVisible) {

    }

    @Override
    public void onPageFinishInflate() {
        ThemeManager.addThemeChangeListener(this);
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onForeground() {

        // Callbacks are rebuilt on every foreground, before the sends below, which would fail on
        // null callbacks.
        createRequests();

        applyTheme();

        if (scroller != null) {
            scroller.visibleChanged(true);
        }
        // Returns the list to the group selected earlier, if there is one.
        if (selectedGroup != -1) {

            expandableListView.setSelection(selectedGroup);
        }

        domesticIndexRequest.sendRequest(1, domesticIndexRequest);

        futuresRequest.sendRequest(1, futuresRequest);

        a50Request.sendRequest(1, a50Request);

        otherIndexRequest.sendRequest(1, otherIndexRequest);

        // These writes include the static pathPrefix, which every ExpandablePage shares; all three
        // are keyed by the first entry of HangQingConstants.columnIds.
        moreClickTag = HangQingConstants.columnIds[0] + STR_MORECLICK;

        pathPrefix = HangQingConstants.columnIds[0] + pathSeparator + "0" + pathSeparator;

        morePageFormat = HangQingConstants.columnIds[0] + pathSeparator + "morepage.%s";

    }

    @Override
    public void onBackground() {

        releaseRequests();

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
    public void parseRuntimeParam(ActionEntity ent) {
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    public void bindItemClick(View view, int index, boolean isCurrentTab) {

        view.findViewById(R.id.moreView).setOnClickListener(new GuzhiPageMoreClickListener(this, index));
    }

    @Override
    public boolean showArrow() {
        return false;
    }

    @Override
    protected boolean isSubVisible() {
        return true;
    }

    protected void createRequests() {

        // All four callbacks share the same first argument and sort fields and differ only in the
        // third argument, 0 to 3.
        domesticIndexRequest = new ExpandablePageRequestCallback(this, 0, 0,
                HangQingConstants.sortFieldIds);
        futuresRequest = new ExpandablePageRequestCallback(this, 0, 1,
                HangQingConstants.sortFieldIds);
        a50Request = new ExpandablePageRequestCallback(this, 0, 3,
                HangQingConstants.sortFieldIds);
        otherIndexRequest = new ExpandablePageRequestCallback(this, 0, 2,
                HangQingConstants.sortFieldIds);
    }

    protected void releaseRequests() {
        if (domesticIndexRequest != null) {
            // Each instance id is released before its field is cleared; thanks to the null checks,
            // a second call with no foreground in between does nothing.
            InstanceIdManager.releaseInstanceId(domesticIndexRequest);
            domesticIndexRequest = null;
        }
        if (futuresRequest != null) {
            InstanceIdManager.releaseInstanceId(futuresRequest);
            futuresRequest = null;
        }
        if (otherIndexRequest != null) {
            InstanceIdManager.releaseInstanceId(otherIndexRequest);
            otherIndexRequest = null;
        }
        if (a50Request != null) {
            InstanceIdManager.releaseInstanceId(a50Request);
            a50Request = null;
        }
    }

    @Override
    public boolean isReady() {
        return domesticIndexRequest != null && futuresRequest != null
                && otherIndexRequest != null && a50Request != null;
    }

    private String buildCodeKey(int cateGroup, String codeKey, int pos) {
        StringBuffer keyBuffer = new StringBuffer();
        // Group 0 gives guoneizhishu_, 2 gives qitazhishu_ and 3 gives A50_, each followed by
        // codeKey; group 1 ignores codeKey and uses the 1-based position, so pos 0 gives
        // guzhiqihuo_1; any other group yields codeKey alone.
        switch (cateGroup) {
        case 0:
            keyBuffer.append("guoneizhishu_");
            break;
        case 1:
            keyBuffer.append("guzhiqihuo_").append(pos + 1);
            break;
        case 2:
            keyBuffer.append("qitazhishu_");
            break;
        case 3:
            keyBuffer.append("A50_");
            break;
        }
        if (cateGroup != 1) {
            keyBuffer.append(codeKey);
        }
        return keyBuffer.toString();
    }

    /**
     * Static entry point so that outside classes can build a tag through the private builder.
     */
    public static String buildPageTag(GuzhiPage page,int pageIndex,
           String codeKey,int pos) {
        return page.buildCodeKey(pageIndex, codeKey, pos);
    }

    @Override
    public void receive(Response response) {
        
    }

    @Override
    public void request() {
        
    }
}
