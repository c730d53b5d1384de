/*
 * Hosts the US account opening pages in one container under a shared title bar that has a help
 * view on the right. The entry type from the launching intent picks the first page: 1 starts at
 * personInfo, and anything else starts at firstPage. Pages switch by tag through showFragment,
 * which also records the current fragment. Back, from the title bar or the system, goes to that
 * fragment's exit dialog. The container id is saved so that a recreated activity finds the
 * fragment the manager restored.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthHelpFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthPersonInfoFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthVerifyFragment;
import com.evtanix.plat.android.meigukaihu.fragment.BasicInfoFragment;
import com.evtanix.plat.android.meigukaihu.fragment.FirstPageFragment;
import com.evtanix.plat.android.meigukaihu.fragment.HelpFragment;
import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;

import unnamed.BackCallback;
import unnamed.BehaviorReporter;
import unnamed.HelpClickListener;
import unnamed.KaihuInfo;
import unnamed.TitleStruct;

/**
 * Opening of a US stock account. Entry type 0 starts anew (first page, then the applicant's
 * data); entry type 1 continues a submitted application (its applicant in the extra "userInfo")
 * with the brokerage's own data and its check.
 */
public class MeiguKaihuActivity extends FragmentActivity implements BackCallback {
    /**
     * Intent extra keys read in onCreate; launch writes them and callers can use them directly.
     */
    public static final String EXTRA_ENTRY_TYPE = "entryType";
    public static final String EXTRA_USER_INFO = "userInfo";
    /**
     * Bundle key for the container id, saved in onSaveInstanceState and read back on recreation.
     */
    private static final String STATE_CONTAINER_ID = "containerId";

    private MeiguKaihuTitleBar titleBar;
    private int containerId;
    private int entryType;
    private KaihuInfo userInfo;
    private MeiguKaihuBaseFragment currentFragment;

    public static void launch(Context context, int entryType, KaihuInfo userInfo) {
        Intent intent = new Intent(context, MeiguKaihuActivity.class);
        intent.putExtra(EXTRA_ENTRY_TYPE, entryType);
        // With no applicant, the extra is left out, so getUserInfo returns null in the new
        // activity.
        if (userInfo != null) {
            intent.putExtra(EXTRA_USER_INFO, userInfo);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which starts a new application.
        entryType = getIntent().getIntExtra(EXTRA_ENTRY_TYPE, 0);
        userInfo = getIntent().getParcelableExtra(EXTRA_USER_INFO);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new MeiguKaihuTitleBar(this, null);
        titleBar.setOnBackActionOnTopListener(this);
        TitleStruct title = new TitleStruct();
        title.setTitle("美股开户");
        TextView help = new TextView(this);
        help.setText("帮助");
        // The help view is created once here; setTitleBarStruct moves it into the bar's right
        // container.
        help.setOnClickListener(new HelpClickListener(this));
        title.setRightView(help);
        titleBar.setTitleBarStruct(title, "");
        root.addView(titleBar);
        FrameLayout container = new FrameLayout(this);
        // On recreation, the saved id is reused so that the fragment the manager restores lands in
        // a container with the same id; a freshly generated id would not match it.
        containerId = savedInstanceState != null
                ? savedInstanceState.getInt(STATE_CONTAINER_ID, View.generateViewId())
                : View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Only a first creation adds a page; after recreation the restored fragment is looked up
        // instead, so no second copy is stacked on it.
        if (savedInstanceState == null) {
            showFragment(entryType == 1 ? "personInfo" : "firstPage");
        } else {
            // The restored fragment is cast to the base page type; if no fragment was found, this
            // is null and onBack finishes the activity.
            currentFragment = (MeiguKaihuBaseFragment) getSupportFragmentManager().findFragmentById(containerId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    /**
     * Shows the page of the name: firstPage, basicInfo, personInfo, company_page (also
     * confirmInfo: the check of the data), help or drivewealthHelp. Other names show nothing new.
     */
    public void showFragment(String tag) {
        // The fragment is chosen by exact tag match; company_page and confirmInfo both lead to the
        // same verify page.
        MeiguKaihuBaseFragment fragment;
        if ("firstPage".equals(tag)) {
            fragment = new FirstPageFragment();
        } else if ("basicInfo".equals(tag)) {
            fragment = new BasicInfoFragment();
        } else if ("personInfo".equals(tag)) {
            fragment = new DriveWealthPersonInfoFragment();
        } else if ("company_page".equals(tag) || "confirmInfo".equals(tag)) {
            fragment = new DriveWealthVerifyFragment();
        } else if ("help".equals(tag)) {
            fragment = new HelpFragment();
        } else if ("drivewealthHelp".equals(tag)) {
            fragment = new DriveWealthHelpFragment();
        } else {
            // An unknown tag leaves currentFragment and the shown page unchanged.
            return;
        }
        // onBack uses this field, so it must point to the page actually in the container.
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public int getEntryType() {
        return entryType;
    }

    public KaihuInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(KaihuInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Reports an action of the applicant on these screens.
     */
    public void recordAction(String action) {
        // The action gets a fixed suffix, e.g. "ziliaobuquan" is reported as
        // "ziliaobuquan.meigukaihu".
        BehaviorReporter.reportText(action + ".meigukaihu");
    }

    /**
     * Back asks whether to leave the opening.
     */
    @Override
    public void onBack() {
        // The dialog lets the page decide about leaving; with no page known, the activity simply
        // closes.
        if (currentFragment != null) {
            currentFragment.showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same route as the title bar's back button.
        onBack();
    }
}
