package com.evtanix.plat.android.ganggukaihu.fragment;

import android.widget.LinearLayout;

import unnamed.KaihuInfo;

/**
 * The result page of broker 90002, which also shows the applicant as the service keeps it.
 */
public class ResultFragmentCT extends ResultFragmentGK {

    @Override
    protected void buildMoreViews(LinearLayout content) {
        KaihuInfo info = activity.getParsedResult();
        if (info != null) {
            addText(content, "申请人：" + info.getName() + "（" + info.getIdNumber() + "）");
        }
    }
}
