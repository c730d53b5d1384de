/*
 * Lists the trade account groups kept by TradeAccountManager and lets the user pick, remove or add
 * one. Each foreground copies the manager's list into an array and posts SalesSettingRefreshTask,
 * which reads that array through getAccounts. When the array is empty, it also opens the
 * add-branch dialog. A tap stores the group as the last account and runs action 2628. A long tap
 * removes the group from both the manager and the adapter, and the add button runs action 2907.
 * The dialog listeners read and set the navigated flag through the static accessors.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.DialogFactory;
import unnamed.PageLifecycle;
import unnamed.SalesSettingAdapter;
import unnamed.SalesSettingClickListener;
import unnamed.SalesSettingDismissListener;
import unnamed.SalesSettingRefreshTask;
import unnamed.TradeAccountGroup;
import unnamed.TradeAccountManager;

/**
 * HK/US account settings (frame 2915): the broker branches the user has added. A tap signs in
 * with that branch, a long tap removes it, and the add button opens the broker list. Without any
 * branch a dialog offers to add one (id 3026) and otherwise goes back to the login page.
 */
public class HkUsSalesSetting extends LinearLayout implements PageLifecycle, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, View.OnClickListener {
    /** The id of the dialog that offers to add a broker branch. */
    private static final int NO_BRANCH_DIALOG = 3026;

    private ListView listView;
    private View addButton;
    private SalesSettingAdapter adapter;
    /**
     * Snapshot of the manager's list, taken on each foreground; later removals go through the
     * manager and the adapter, not this array.
     */
    private TradeAccountGroup[] accounts;
    /**
     * Starts false; only the dialog helpers read and write it, through isNavigated and
     * setNavigated.
     */
    private boolean navigated = false;

    public HkUsSalesSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ListView) findViewById(R.id.hk_us_sales_setting_list);
        addButton = findViewById(R.id.addaccount);
        // Built with null because the accounts are read only in onForeground, after inflation.
        adapter = new SalesSettingAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        addButton.setOnClickListener(this);
    }

    public static SalesSettingAdapter getAdapter(HkUsSalesSetting setting) {
        return setting.adapter;
    }

    public static TradeAccountGroup[] getAccounts(HkUsSalesSetting setting) {
        return setting.accounts;
    }

    public static boolean isNavigated(HkUsSalesSetting setting) {
        return setting.navigated;
    }

    public static void setNavigated(HkUsSalesSetting setting, boolean navigated) {
        setting.navigated = navigated;
    }

    @Override
    public void onForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_bg));
        ArrayList list = TradeAccountManager.getInstance().getAccountList();
        // ArrayList.toArray copies the elements, so the posted refresh task works on a fixed
        // snapshot.
        accounts = (TradeAccountGroup[]) list.toArray(new TradeAccountGroup[list.size()]);
        // Posted rather than run at once, so the refresh happens on a later pass of the UI thread,
        // after onForeground returns.
        post(new SalesSettingRefreshTask(this));
        // Checked on every foreground, so returning to the page with no branch left shows the
        // dialog again.
        if (accounts.length == 0) {
            showNoBranchDialog();
        }
    }

    private void showNoBranchDialog() {
        Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(),
                getResources().getString(R.string.dialog_prompt),
                getResources().getString(R.string.hk_us_login_no_broker),
                getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
        // OK passes NO_BRANCH_DIALOG and cancel passes 0, so the shared listener class can tell
        // which button was pressed.
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(
                new SalesSettingClickListener(this, NO_BRANCH_DIALOG, dialog));
        dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
                new SalesSettingClickListener(this, 0, dialog));
        dialog.setOnDismissListener(new SalesSettingDismissListener(this, NO_BRANCH_DIALOG));
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The group comes from adapter.getItem, so the position refers to the adapter's rows, not
        // to the accounts array.
        TradeAccountManager.getInstance().setLastAccount((TradeAccountGroup) adapter.getItem(position));
        MiddlewareProxy.executorAction(new ActionRequest2(1, 2628));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TradeAccountManager manager = TradeAccountManager.getInstance();
        // The group leaves the manager first, bumpVersion is called, and then the row leaves the
        // adapter, keeping stored and shown lists in step. Returning true consumes the long press,
        // so onItemClick does not also fire.
        manager.removeAccount((TradeAccountGroup) adapter.getItem(position));
        manager.bumpVersion();
        adapter.removeItem(position);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            ActionRequest2 request = new ActionRequest2(1, 2907);
            // The page opened by action 2907 receives -1 as an Integer in an ActionItem of type 0.
            request.setParam(new ActionItem(0, Integer.valueOf(-1)));
            MiddlewareProxy.executorAction(request);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
