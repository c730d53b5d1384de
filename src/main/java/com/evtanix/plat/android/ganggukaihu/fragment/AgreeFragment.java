/*
 * Adds one text per string of texts() and a read button that returns to the activity's stored
 * current page, or to "firstPage" when none is stored. Subclasses replace texts() to change the
 * page.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The account opening agreement; closing it goes back to the page that opened it.
 */
public class AgreeFragment extends GangguKaihuBaseFragment implements View.OnClickListener {

    protected String[] texts() {
        return new String[] {"开户协议", "客户在本公司开立证券账户，即表示同意遵守香港及相关市场的法律法规、交易所规则及本公司的业务规定，"
                + "并对所提供资料的真实性负责。"};
    }

    @Override
    protected void buildViews(LinearLayout content) {
        for (String text : texts()) {
            addText(content, text);
        }
        addButton(content, "我已阅读", this);
    }

    @Override
    public void onClick(View v) {
        // FirstPageFragment stores its own name before opening this page, so the applicant lands
        // back there.
        activity.showPage(activity.getCurrentPage() != null ? activity.getCurrentPage() : "firstPage");
    }
}
