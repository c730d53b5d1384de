/*
 * A scroll container that the component framework hosts as a page: it gives no title structure,
 * hides the bottom bar and handles no menu items.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.ScrollView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.ComponentContainer;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

public class HangQingTiaojianXuanGuContainer extends ScrollView implements ComponentContainer{

    public HangQingTiaojianXuanGuContainer(Context context) {
        super(context);
    }
    
    public HangQingTiaojianXuanGuContainer(Context context, AttributeSet attrs){
        super(context, attrs);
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
        // The background is taken from the current theme each time the page comes to the
        // foreground, so a theme change shows on the next return.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bgColor));
    }

    @Override
    public void onComponentContainerBackground() {
        
    }

    @Override
    public void onComponentContainerRemove() {
        
    }

}
