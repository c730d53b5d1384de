package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.TabWidgetClickListener;
import unnamed.TabSwitchCheck;
import unnamed.TabVisibilityHandler;

/**
 * The bar of bottom tabs. A click on a tab asks the TabSwitchCheck whether the switch goes ahead
 * (the activity switches the page there) and then marks the tab as the focused one.
 */
public class TabWidget extends LinearLayout {

    private TabSwitchCheck tabSwitchCheck;

    private int currentTabIndex = -1;

    /** Hides (what 1) or shows again (any other what) every tab; given to each tab's listener. */
    private final TabVisibilityHandler visibilityHandler = new TabVisibilityHandler(this);

    public TabWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds a tab with its text and, when not null, its icon above the text.
     */
    public void addSubtab(String text, Drawable icon) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.setTextColor(Color.DKGRAY);
        if (icon != null) {
            tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        tab.setOnClickListener(new TabWidgetClickListener(this, getChildCount(), visibilityHandler));
        addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setHXTabClickListener(TabSwitchCheck check) {
        this.tabSwitchCheck = check;
    }

    /**
     * Marks the tab as the focused one.
     */
    public void requestTabFocus(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == index;
            getChildAt(i).setSelected(selected);
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(selected ? 0xFFE93030 : Color.DKGRAY);
            }
        }
        currentTabIndex = index;
    }

    public static TabSwitchCheck getTabSwitchCheck(TabWidget widget) {
        return widget.tabSwitchCheck;
    }

    public static int getCurrentTabIndex(TabWidget widget) {
        return widget.currentTabIndex;
    }
}
