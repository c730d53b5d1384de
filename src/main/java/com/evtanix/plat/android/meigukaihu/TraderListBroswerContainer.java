/*
 * Holds the Browser for the trader list page and hooks it into the page lifecycle. On foreground
 * it makes the browser the title bar's back-action listener, and on background it removes that
 * listener. onRemove destroys the browser. The other lifecycle, menu and notify hooks do nothing.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.DialogFactory2;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;

/**
 * 券商列表页面的Browser容器
 *
 */
public class TraderListBroswerContainer extends LinearLayout implements PageLifecycle,
        ComponentContainer {

    public TraderListBroswerContainer(Context context) {
        super(context);
    }

    public TraderListBroswerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Set in onPageFinishInflate; onForeground and onRemove use it, so that call must come first.
     */
    private Browser browser;
    
    @Override
    public TitleStruct getTitleStruct() {
        // The title comes from DialogFactory2 built with this view's context.
        return DialogFactory2.buildTitleStruct(getContext());
    }

    @Override
    public boolean getBottomVisiable() {
        // The bottom bar stays hidden on this page.
        return false;
    }

    
    @Override
    public void onPageFinishInflate() {
        // Calls the view's own finish-inflate step, then finds the browser in the inflated
        // children.
        super.onFinishInflate();
        browser = (Browser) this.findViewById(R.id.broswer_trader_list);
    }
    
    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // False leaves the menu item for other handlers.
        return false;
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }


    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        // Both the UI manager and its title bar may be absent, so each is checked before the
        // listener is removed.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            // While the page is in front, back presses on the title bar go to the browser.
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
        }
    }

    @Override
    public void onRemove() {
        // Destroys the browser and drops the reference; calling onRemove a second time would then
        // hit a null browser.
        browser.destroy();
        browser = null;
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
