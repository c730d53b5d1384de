/*
 * Builds the closing page from the response stored in the activity by an earlier step. A message
 * response shows its text. A status response shows "submitted" for status 1 and "unfinished" for
 * any other value. Then come the apply time, any views a subclass adds through buildMoreViews, and
 * a done button that finishes the whole activity.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import unnamed.BaseResponse;
import unnamed.MessageResponse;
import unnamed.StatusResponse;

/**
 * The result of the application as the service last told it: its message (or state) and the time
 * it was submitted.
 */
public class ResultFragmentGK extends GangguKaihuBaseFragment implements View.OnClickListener {

    @Override
    protected void buildViews(LinearLayout content) {
        BaseResponse response = activity.getResponse();
        // A null response, or one of another type, adds no message line, but the later lines are
        // still built.
        if (response instanceof MessageResponse) {
            addText(content, ((MessageResponse) response).getMessage());
        } else if (response instanceof StatusResponse) {
            addText(content, ((StatusResponse) response).getStatus() == 1 ? "开户申请已提交，正在审核" : "开户申请未完成");
        }
        // The null check on the response comes first, so a missing response skips this line
        // instead of failing; an empty apply time also adds nothing.
        if (response != null && response.getApplyTime() != null && response.getApplyTime().length() > 0) {
            addText(content, "申请时间：" + response.getApplyTime());
        }
        buildMoreViews(content);
        addButton(content, "完成", this);
    }

    /**
     * Hook for subclasses, called after the apply time and before the done button; it is empty
     * here.
     */
    protected void buildMoreViews(LinearLayout content) {
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
