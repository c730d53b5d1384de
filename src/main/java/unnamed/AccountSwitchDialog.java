/*
 * Builds and shows an account-switch dialog from a list of TradeAccountGroup, then acts on the
 * account the user taps. show flattens the groups into accountEntries, records the latest-used
 * account as selectedEntry and copies the groups. showDialog then builds an AccountSwitchLayout
 * whose list reads those fields. onAccountSelected maps a tapped entry back to its group and
 * account, then either starts a request or logs in with the stored session, and closes the dialog.
 * show must run first, since it sets the dialog, groups and callback used later.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Iterator;
import com.evtanix.plat.android.R;

public class AccountSwitchDialog {
    /**
     * Rows for the list. This is null before show runs, or when the last list given to show was
     * null or empty.
     */
    ArrayList<AccountEntry> accountEntries = null;
    /**
     * Snapshot of the groups passed to show, searched by onAccountSelected.
     */
    private final ArrayList<TradeAccountGroup> groups = new ArrayList();
    private AccountListener callback = null;
    Dialog dialog;
    /**
     * Built separately from accountEntries, so rows are matched to it by accountKey rather than by
     * reference.
     */
    AccountEntry selectedEntry = null;

    /**
     * Shows nothing for a null context, for a list with no accounts, or when selectLatest finds no
     * group.
     */
    public void show(Context context, ArrayList<TradeAccountGroup> list, AccountListener callback) {
        if (context != null) {
            // Assigned before any check, so a call that shows nothing still replaces the previous
            // entries.
            this.accountEntries = buildAccountEntries(list);
            if (this.accountEntries != null && this.accountEntries.size() != 0) {
                TradeAccountGroup group = TradeAccountManager.selectLatest(list);
                if (group != null) {
                    // createEntry returns a new object for the latest account. Its accountKey is
                    // what the adapter compares.
                    this.selectedEntry = createEntry(group, group.getLatestAccount());
                    this.callback = callback;
                    // The caller's list is copied into groups, so later changes to that list do
                    // not alter what taps resolve against.
                    this.groups.clear();
                    this.groups.addAll(list);
                    showDialog(context);
                }
            }
        }
    }

    private void showDialog(Context context) {
        // Skips building a second dialog while one is showing. In that case a call to show only
        // changes the fields it set.
        if (context != null && (this.dialog == null || !this.dialog.isShowing())) {
            AccountSwitchLayout contentView = new AccountSwitchLayout(this, context);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView.setBackgroundColor(ThemeManager.getColor(context, R.color.layer_surface_bg));
            contentView.setOrientation(LinearLayout.VERTICAL);
            this.dialog = new Dialog(context, R.style.MyDialog_NoTitleBar_Style);
            this.dialog.setContentView(contentView);
            this.dialog.setCancelable(true);
            this.dialog.setCanceledOnTouchOutside(true);
            // The width comes from a dimension resource and is set on the window attributes before
            // show, which applies them.
            this.dialog.getWindow().getAttributes().width = context.getResources().getDimensionPixelSize(R.dimen.dp_256);
            try {
                // show can throw, for example when the context's window is gone. The exception is
                // printed and the dialog stays hidden.
                this.dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onAccountSelected(AccountEntry entry) {
        if (this.groups != null && this.groups.size() != 0) {
            // An entry that matches the current selection on accountId and flag only closes the
            // dialog.
            if (this.selectedEntry != null && entry != null && this.selectedEntry.accountId == entry.accountId && this.selectedEntry.flag == entry.flag) {
                this.dialog.dismiss();
                return;
            }
            TradeAccountGroup group = null;
            AccountInfo account = null;
            // Groups are matched on wtId and qsId. The loop stops at the first such group whether
            // or not it holds the account, so later groups with the same ids are never searched.
            Iterator groupIterator = this.groups.iterator();
            while (groupIterator.hasNext()) {
                TradeAccountGroup candidate = (TradeAccountGroup) groupIterator.next();
                if (candidate.wtId != null && candidate.wtId.equals(entry.wtId) && candidate.qsId.equals(entry.qsId)) {
                    group = candidate;
                    if (candidate.getAccounts() != null && candidate.getAccounts().size() > 0) {
                        Iterator accountIterator = candidate.getAccounts().iterator();
                        while (accountIterator.hasNext()) {
                            AccountInfo candidateAccount = (AccountInfo) accountIterator.next();
                            // matchesAccount decides the match, and the first account in list
                            // order wins.
                            if (candidateAccount.matchesAccount(entry.accountId)) {
                                account = candidateAccount;
                                break;
                            }
                        }
                        if (account != null) {
                            break;
                        }
                    }
                    if (account == null) {
                        break;
                    }
                }
            }
            // Nothing is requested unless both a group and an account were found, though the
            // dialog still closes below.
            if (!(group == null || account == null)) {
                // State changes go to the manager's own group for these ids, not to the snapshot
                // in groups.
                TradeAccountGroup savedGroup = TradeAccountManager.getInstance().findAccount(group.wtId, group.qsId);
                // Without a stored session id, the account becomes the last one used and action
                // 2914 carries the group. Otherwise a login is sent with the stored nickname,
                // password and session id.
                if (account.getSessionId() == null || "".equals(account.getSessionId())) {
                    TradeAccountManager.getInstance().setLastAccount(savedGroup);
                    savedGroup.setSelectedAccount(account.getAccountNo());
                    ActionRequest2 request = new ActionRequest2(0, 2914);
                    request.setParam(new ActionItem(0, savedGroup));
                    MiddlewareProxy.executorAction(request);
                } else {
                    TradeRequestManager2.getInstance().login(this.callback, account.getNickname(), TradeAccountManager.getInstance().indexOfAccount(savedGroup), 0, account.getPassword(), account.getAccountNo(), account.getSessionId(), group, 2);
                    TradeAccountManager.getInstance().handler.sendEmptyMessage(1);
                }
            }
            // Reached on both paths. When groups is empty the method returns early and the dialog
            // stays open.
            this.dialog.dismiss();
        }
    }

    public void openAccountSettings() {
        // Only starts the request. Closing the dialog is left to the caller.
        ActionRequest2 request = new ActionRequest2(0, 2915);
        request.setParam(new ActionItem(45, Integer.valueOf(-1)));
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Flattens groups in list order, then accounts in group order. For example, groups A with 2
     * accounts, B with none and C with 1 give 3 entries: A's two, then C's one. Returns null for a
     * null or empty list, and an empty list when no group has accounts.
     */
    public static ArrayList<AccountEntry> buildAccountEntries(ArrayList<TradeAccountGroup> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        ArrayList<AccountEntry> entryList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            TradeAccountGroup group = list.get(i);
            ArrayList<AccountInfo> accounts = group.getAccounts();
            if (accounts != null && accounts.size() > 0) {
                for (int j = 0; j < accounts.size(); j++) {
                    AccountInfo account = accounts.get(j);
                    AccountEntry entry = createEntry(group, account);
                    if (entry != null) {
                        entryList.add(entry);
                    }
                }
            }
        }
        return entryList;
    }

    /**
     * Returns null when either argument is null. flag is always "0", and accountKey is the
     * account's last-used time, which drives the list's check mark.
     */
    private static AccountEntry createEntry(TradeAccountGroup group, AccountInfo account) {
        if (group == null || account == null) {
            return null;
        }
        AccountEntry entry = new AccountEntry();
        entry.qsId = group.qsId;
        entry.qsName = group.qsName;
        entry.wtId = group.wtId;
        entry.accountLabel = "\u8d44\u91d1\u8d26\u53f7";
        entry.accountId = account.getAccountNo();
        entry.flag = "0";
        entry.funcName = group.yybFunc;
        entry.accountKey = account.getLastUsedTime();
        return entry;
    }
}
