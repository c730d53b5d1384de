package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.util.HexinUtils;

import unnamed.GGBasePageButtonRefreshTask;
import unnamed.GGBasePageButtonScrollTask;

/**
 * The buttons under the chart of a stock page. They show only to users allowed level-2 data
 * (permission 12); when they appear the page scrolls a little so they come into view.
 */
public class GGBasePageButton extends LinearLayout {
    private static final int LEVEL2_PERMISSION = 12;

    public GGBasePageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows or hides the buttons by the user's permission and lays the page out again.
     */
    public void checkPermissionAndSetStyle() {
        setVisibility(HexinUtils.hasPermission(LEVEL2_PERMISSION) ? View.VISIBLE : View.GONE);
        post(new GGBasePageButtonRefreshTask(this));
    }

    public static void refreshLayout(GGBasePageButton button) {
        button.requestLayout();
        if (button.getVisibility() == View.VISIBLE) {
            button.post(new GGBasePageButtonScrollTask(button));
        }
    }

    /**
     * The scroll view the page scrolls in, or null.
     */
    public static ScrollView getScrollView(GGBasePageButton button) {
        for (ViewParent p = button.getParent(); p != null; p = p.getParent()) {
            if (p instanceof ScrollView) {
                return (ScrollView) p;
            }
        }
        return null;
    }

    public static View getButtonLayout(GGBasePageButton button) {
        return button;
    }
}
