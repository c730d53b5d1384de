/*
 * Tracks which page of a set is selected and passes page lifecycle events on to that page. A
 * selection comes from setResIds or from the page-queue focus callback. In both cases selectPage
 * records the new index and sends a message to a handler built with this bar; the message has what
 * set to 1 and carries the index under "navi_index". onForeground and onBackground forward to the
 * view at currentIndex when that view implements PageLifecycle.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.NaviBarHandler2;
import unnamed.PageLifecycle;
import unnamed.ActionItem;
import unnamed.PageQueueFocusListener;

public class MultiPageQueueNaviBar extends LinearLayout implements PageLifecycle, PageQueueFocusListener {

    /** 当前选中页 */
    private int currentIndex = -1;

    private View[] pageViews;

    private int[] resIds;

    private NaviBarHandler2 handler = new NaviBarHandler2(this);

    public static View[] getPageViews(MultiPageQueueNaviBar bar) {
        return bar.pageViews;
    }

    public static int[] getResIds(MultiPageQueueNaviBar bar) {
        return bar.resIds;
    }

    public MultiPageQueueNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPageQueueNaviBar(Context context) {
        super(context);
    }

    /**
     * resIds must be non-null. pageViews is reallocated to the same length with every slot null,
     * then gotoIndex is selected; a gotoIndex of -1, or one equal to the current index, is
     * ignored.
     */
    public void setResIds(int[] resIds, int gotoIndex) {
        this.resIds = resIds;
        pageViews = new View[resIds.length];
        selectPage(gotoIndex);
    }

    protected void selectPage(int id) {
        // Repeated ids and -1 are dropped, so the handler only hears about real changes; focus
        // moving from page 2 to page 2 sends nothing.
        if (currentIndex != id && id != -1) {
            currentIndex = id;

            Message m = new Message();
            Bundle _bundle = new Bundle();
            _bundle.putInt("navi_index", id);
            m.setData(_bundle);
            m.what = 1;
            handler.sendMessage(m);
        }
    }

    @Override
    public void pageQueueFocusPageChange(int operateToken, int oldFocusPageID, int focusPageID) {
        selectPage(focusPageID);
    }

    public int OnNotifyProcess(String inComingKey) {
        return 0;
    }

    @Override
    public void onBackground() {
        // A null slot fails instanceof, so empty slots are skipped, but currentIndex must still
        // lie inside pageViews.
        if (currentIndex != -1 && pageViews[currentIndex] instanceof PageLifecycle) {
            PageLifecycle wp = (PageLifecycle) pageViews[currentIndex];
            wp.onBackground();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        if (currentIndex != -1 && pageViews[currentIndex] instanceof PageLifecycle) {
            PageLifecycle wp = (PageLifecycle) pageViews[currentIndex];
            wp.onForeground();
        }
    }

    @Override
    public void onRemove() {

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
    public void parseRuntimeParam(ActionItem runtimeParam) {

    }

}
