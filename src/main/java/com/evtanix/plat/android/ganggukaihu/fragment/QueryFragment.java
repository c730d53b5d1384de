/*
 * Shows the applicant's mobile number with two buttons. The query button posts the Query action
 * and hands the answer to QueryResultCallback. The withdraw button posts Cancel with no fields and
 * hands the answer to StepTenCallback.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import unnamed.QueryResultCallback;
import unnamed.StepTenCallback;

/**
 * The progress of the application of the verified number, and its withdrawal.
 */
public class QueryFragment extends GangguKaihuBaseFragment implements View.OnClickListener {
    private View queryButton;

    @Override
    protected void buildViews(LinearLayout content) {
        addText(content, "手机号码：" + activity.getMobile());
        queryButton = addButton(content, "查询进度", this);
        addButton(content, "撤销申请", this);
    }

    @Override
    public void onClick(View v) {
        // Only the query button is kept in a field, so any other click falls through to Cancel; a
        // third button added here would also withdraw the application.
        if (v == queryButton) {
            post("Query", new HashMap(), new QueryResultCallback(this));
        } else {
            post("Cancel", new HashMap(), new StepTenCallback(this));
        }
    }
}
