/*
 * A Browser that loads the URL from its own styled attribute as soon as inflation finishes. Its
 * ComponentContainer callbacks do nothing: it gives no title struct, keeps the bottom bar hidden
 * and handles no menu items.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import unnamed.ComponentContainer;
import unnamed.TitleStruct;

public class BrowserWithInitURL extends Browser implements ComponentContainer {

    public BrowserWithInitURL(Context context) {
        super(context);
    }

    public BrowserWithInitURL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserWithInitURL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so that settings and clients are in place before the first load; a
        // missing attribute gives null, which loadCustomerUrl ignores.
        loadCustomerUrl(getCustomerUrl());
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

}
