package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.TradeAccountGroup;

/**
 * A row of the HK/US account settings: a broker branch the user has added, by broker and branch
 * name.
 */
public class SalesSettingListItem extends com.evtanix.android.component.SalesItem {
    public SalesSettingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeituoUserInfoModel(TradeAccountGroup group) {
        setText(group.qsName + " " + group.yybName);
    }
}
