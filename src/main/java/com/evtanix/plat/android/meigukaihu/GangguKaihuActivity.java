package com.evtanix.plat.android.meigukaihu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

import java.util.ArrayList;

import unnamed.ApplicationForm;
import unnamed.BackCallback;
import unnamed.BaseResponse;
import unnamed.FragmentFactory;
import unnamed.KaihuInfo;
import unnamed.TitleStruct;
import unnamed.TradeAccountManager;

/**
 * Opening of an HK stock account, step by step (FragmentFactory names the steps of the broker
 * chosen on the HK/US login page): each step is a page of this activity, and the title bar's back
 * goes one step back.
 */
public class GangguKaihuActivity extends FragmentActivity implements BackCallback {
    private MeiguKaihuTitleBar titleBar;
    private int containerId;
    private String channel;
    private ArrayList stepNames;
    private String currentPage;
    private String shownPage;
    private String mobile = "";
    private ApplicationForm form;
    private BaseResponse response;
    private KaihuInfo parsedResult;
    private GangguKaihuBaseFragment currentFragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, GangguKaihuActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = TradeAccountManager.getInstance().getLastCode();
        stepNames = FragmentFactory.getStepNames(channel);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new MeiguKaihuTitleBar(this, null);
        titleBar.setOnBackActionOnTopListener(this);
        root.addView(titleBar);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showPage("firstPage");
    }

    /**
     * Shows the page of the name (a step, or resultInfo, query, agree, outgiving ...).
     */
    public void showPage(String page) {
        currentFragment = FragmentFactory.createFragment(page, channel);
        currentFragment.setPageName(page);
        shownPage = page;
        getSupportFragmentManager().beginTransaction().replace(containerId, currentFragment).commit();
        int step = stepNames.indexOf(page);
        TitleStruct title = new TitleStruct();
        title.setTitle(step >= 0 ? "港股开户（" + (step + 1) + "/" + stepNames.size() + "）" : "港股开户");
        titleBar.setTitleBarStruct(title, "");
    }

    /**
     * The step after the page; after the last step, and for a page that is no step, the result.
     */
    public String nextPageOf(String page) {
        int step = stepNames.indexOf(page);
        return step >= 0 && step + 1 < stepNames.size() ? (String) stepNames.get(step + 1) : "resultInfo";
    }

    public String getShownPage() {
        return shownPage;
    }

    public GangguKaihuBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Back goes to the step before the one shown; from the first step, or from a page that is no
     * step, it closes the opening.
     */
    @Override
    public void onBack() {
        int step = stepNames.indexOf(shownPage);
        if (step > 0) {
            showPage((String) stepNames.get(step - 1));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * A photo taken by PhotoPreviewOpener comes back here (request code: the photo type) and goes
     * to the page shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0 && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ApplicationForm getForm() {
        return form;
    }

    public void setForm(ApplicationForm form) {
        this.form = form;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }

    public KaihuInfo getParsedResult() {
        return parsedResult;
    }

    public void setParsedResult(KaihuInfo parsedResult) {
        this.parsedResult = parsedResult;
    }

    /**
     * The step the applicant was last at, kept when a step is saved.
     */
    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String page) {
        currentPage = page;
    }
}
