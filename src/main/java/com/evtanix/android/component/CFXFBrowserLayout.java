/*
 * Hosts a Browser with id browserview in a LinearLayout page. onPageFinishInflate finds the
 * Browser and loads the kcxf_url string resource. Both foreground callbacks register the Browser
 * as the current page's back-action listener, onBackground removes it and onRemove destroys it.
 * parseRuntimeParam loads a URL passed with action id 19.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

public class CFXFBrowserLayout extends LinearLayout implements PageLifecycle, ComponentContainer{

    
    public CFXFBrowserLayout(Context context) {
        super(context);
    }

    
    public CFXFBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public int OnNotifyProcess(String key) {

        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onBackground() {
        if (null != MiddlewareProxy.getUiManager()
                && null != MiddlewareProxy.getUiManager().getCurrentPage()) {
            MiddlewareProxy.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        if (null != MiddlewareProxy.getUiManager()
                && null != MiddlewareProxy.getUiManager().getCurrentPage()) {
            MiddlewareProxy.getUiManager().getCurrentPage().setOnBackActionOnTopListener(browser);
        }
    }

    /**
     * Null before onPageFinishInflate and after onRemove; the foreground callbacks and
     * parseRuntimeParam expect onPageFinishInflate to have run first.
     */
    private Browser browser;

    @Override
    public void onPageFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) this.findViewById(R.id.browserview);
        browser.loadCustomerUrl(getResources().getString(R.string.kcxf_url));
    }

    @Override
    public void onRemove() {
        // The field is nulled after destroy, so later calls that use browser need
        // onPageFinishInflate to run again.
        browser.destroy();
        browser = null;
    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {
        if (null != actionItem) {
            final int id = actionItem.getId();
            // Only action id 19 is handled. Its payload must be a String, and it is loaded as is
            // rather than through loadCustomerUrl, so client-format URLs are not rewritten.
            if (id == 19) {
                String url = (String) actionItem.getPayload();
                browser.loadUrl(url);
            }
        }
    }

    @Override
    public void unlock() {

    }


    @Override
    public void onActivity() {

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
    public boolean onMenuItemSelected(MenuItem item) {

        return false;
    }


    @Override
    public void onComponentContainerForeground() {
        if (null != MiddlewareProxy.getUiManager()
                && null != MiddlewareProxy.getUiManager().getCurrentPage()) {
            MiddlewareProxy.getUiManager().getCurrentPage().setOnBackActionOnTopListener(browser);
        }
    }


    @Override
    public void onComponentContainerBackground() {

        
    }


    @Override
    public void onComponentContainerRemove() {

        
    }

}
