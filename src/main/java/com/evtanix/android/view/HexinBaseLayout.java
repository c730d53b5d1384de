package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the main activity's layout: the title bar, the pages with the side drawer, and the bar
 * of bottom tabs, one under the other.
 */
public class HexinBaseLayout extends LinearLayout {

    public HexinBaseLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public HexinBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
