/*
 * Inflates a layout holding a MobileVerifyView set up for the channel, then adds four buttons.
 * Agreement and help work without verification. Query and start need an 11-character phone and a
 * non-empty code; both store the phone on the activity. Query then opens the "query" page, while
 * start posts the code to "Status" and StatusCheckCallback decides the next page.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;

import java.util.HashMap;

import unnamed.StatusCheckCallback;
import unnamed.ToastMaker;
import unnamed.WebPageLauncher;

/**
 * First page of the HK account opening: the applicant verifies the mobile number with an SMS code.
 * The service then tells whether an application of this number was submitted already (its result
 * is shown) or the steps begin. The agreements and the progress query open from here too.
 */
public class FirstPageFragment extends GangguKaihuBaseFragment implements View.OnClickListener {
    private MobileVerifyView verifyView;
    private View nextButton;
    private View agreementButton;
    private View queryButton;
    private View helpButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base class's scrolling column, so the buttons are added to this inflated
        // layout.
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.ggkh_first_page, container, false);
        verifyView = (MobileVerifyView) content.findViewById(R.id.ggkh_mobile_verify);
        verifyView.initQsData(channel);
        buildViews(content);
        return content;
    }

    @Override
    protected void buildViews(LinearLayout content) {
        agreementButton = addButton(content, "阅读开户协议", this);
        nextButton = addButton(content, "开始开户", this);
        queryButton = addButton(content, "查询开户进度", this);
        helpButton = addButton(content, "开户帮助", this);
    }

    public MobileVerifyView getVerifyView() {
        return verifyView;
    }

    @Override
    public void onClick(View v) {
        if (v == agreementButton) {
            // Stored so that AgreeFragment's read button comes back to this page.
            activity.setCurrentPage(getPageName());
            // Channel "90002" gets the combined agreement and disclosure page.
            activity.showPage("90002".equals(channel) ? "agreeOutgiving" : "agree");
        } else if (v == helpButton) {
            WebPageLauncher.open(activity, "bangzhu.kaihu");
        } else if (verifyView.getInputPhone().length() != 11 || verifyView.getInputVerifyCode().length() == 0) {
            ToastMaker.makeText(activity, "请输入手机号码和验证码", 2000, 3).show();
        } else {
            // Set before either branch, because post reads mobile_tel from the activity and the
            // query page may need it too.
            activity.setMobile(verifyView.getInputPhone());
            if (v == queryButton) {
                activity.showPage("query");
            } else if (v == nextButton) {
                HashMap params = new HashMap();
                params.put("verify_code", text(verifyView.getInputVerifyCode()));
                post("Status", params, new StatusCheckCallback(this, false));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the verify view each time this view is torn down.
        verifyView.clear();
    }
}
