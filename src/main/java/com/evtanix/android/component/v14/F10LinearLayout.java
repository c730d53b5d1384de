/*
 * Acts as a linear layout that meets the component container contract with no-op lifecycle
 * callbacks, a null title struct, no bottom bar and no menu handling.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import unnamed.F10TextView;
import unnamed.ComponentContainer;
import unnamed.TitleStruct;

public class F10LinearLayout extends LinearLayout implements ComponentContainer {

    public F10LinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public F10LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public F10LinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After inflation, a zero-width, zero-height F10TextView built with this container is
        // appended as the last child, so it takes no space in the layout.
        F10TextView textView = new F10TextView(this, getContext());
        textView.setHeight(0);
        textView.setWidth(0);
        addView(textView);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menu) {
        return false;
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
    public void onComponentContainerRemove() {

    }

}
