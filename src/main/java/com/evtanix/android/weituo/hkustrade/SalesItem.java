package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TradeAccountGroup;

/**
 * A row of the HK/US area and branch lists; a branch is shown by its name.
 */
public class SalesItem extends com.evtanix.android.component.SalesItem {
    public SalesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeituoUserinfoModel(TradeAccountGroup group) {
        setText(group.yybName);
    }
}
