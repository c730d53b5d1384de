/*
 * Builds a pop-up for switching between trading accounts and acts on the chosen one. show turns
 * every complete group's accounts into YybBindingItem rows and preselects the default group's
 * valid account. It then stores a copy of the groups and opens a dialog holding
 * AccountSwitchPanel. When a row is tapped, onAccountSelected finds the matching group and
 * AccountInfo2 and takes one of three paths: an immediate login when the account has a session
 * key, binding with stored binding info (after a protection-password prompt if none is stored), or
 * a login page. dialogMode, set by the caller, picks the request status and function id on the
 * login and message paths and blocks nature-2 accounts when it is not 1.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Iterator;

public class AccountSwitchManager {
    /**
     * Rows read live by the adapter; null until show runs and replaced on every show.
     */
    ArrayList bindingItems;
    /**
     * Groups stored by show and searched by onAccountSelected; clear plus addAll keeps this same
     * final list instance.
     */
    private final ArrayList accounts = new ArrayList();
    LoginCallback listener;
    /**
     * Row for the default group's account; the adapter marks rows by its lastUseTime, and it is
     * null when the default group has no valid account.
     */
    YybBindingItem selectedItem;
    /**
     * Package-visible so the panel's button can dismiss it.
     */
    Dialog dialog;
    /**
     * Set right after the dialog opens; it only changes the status and function id chosen in
     * gotoLoginPage.
     */
    private boolean hasSyncedBinding;
    /**
     * Defaults to 1; any other value blocks nature-2 selections, and modes 1, 2 and others each
     * choose different request statuses.
     */
    private int dialogMode = 1;

    /**
     * Returns false without opening anything when context is null, when no group yields a row, or
     * when no default group is picked; emptiness is judged on the built rows, so groups whose
     * accounts all fail createItem also give false.
     */
    public boolean show(Context context, ArrayList brokerGroups, LoginCallback callback) {
        if (context == null) {
            return false;
        }

        bindingItems = buildItems(brokerGroups);
        if (bindingItems == null || bindingItems.size() == 0) {
            return false;
        }

        BrokerAccountGroup defaultGroup = WeituoYybManager.pickDefaultYyb(brokerGroups);
        if (defaultGroup == null) {
            return false;
        }

        AccountInfo2 defaultAccount = defaultGroup.findValidAccount();
        selectedItem = createItem(defaultGroup, defaultAccount);
        listener = callback;
        accounts.clear();
        accounts.addAll(brokerGroups);
        showDialog(context);
        hasSyncedBinding = checkSynced();
        return true;
    }

    /**
     * Asks the binding manager whether the current user has duplicate matches among all accounts
     * the manager knows.
     */
    private boolean checkSynced() {
        ArrayList allAccounts = WeituoYybManager.getInstance().getAllAccounts();
        return BindingAccountManager.getInstance().hasDuplicateMatches(MiddlewareProxy.getUserId(), allAccounts);
    }

    /**
     * Does nothing while a dialog from an earlier show is still on screen, so only one panel is
     * open at a time.
     */
    private void showDialog(Context context) {
        if (context == null || (dialog != null && dialog.isShowing())) {
            return;
        }

        AccountSwitchPanel panel = new AccountSwitchPanel(this, context);
        panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.setBackgroundColor(ThemeManager.getColor(context, R.color.white_FFffffff));
        panel.setOrientation(LinearLayout.VERTICAL);

        dialog = new Dialog(context, R.style.MyAlertDialog);
        dialog.setContentView(panel);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        // Only the width comes from a dimension resource; the height follows the panel, whose
        // onMeasure limits the list.
        windowParams.width = context.getResources().getDimensionPixelSize(R.dimen.select_weituo_account_panel_width);

        // A failing show is printed instead of thrown, leaving dialog assigned but not showing.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when no groups were stored by show.
     */
    public void onAccountSelected(YybBindingItem item) {
        if (accounts == null || accounts.size() == 0) {
            return;
        }

        // In any mode but 1, a nature-2 row only shows a toast and returns, leaving the dialog
        // open.
        if (item.accountNature == 2 && HexinApplication.getInstance() != null && dialogMode != 1) {
            String msg = HexinApplication.getInstance().getResources().getString(R.string.wtlogin_panel_credit_account_toast);
            ToastMaker.makeText(HexinApplication.getInstance(), msg, 2000, 4).show();
            return;
        }

        // Selecting the account that is already current only closes the dialog
        if (selectedItem == null || item == null || selectedItem.accountId != item.accountId || selectedItem.accountType != item.accountType) {
            BrokerAccountGroup group = null;
            AccountInfo2 account = null;
            Iterator iterator = accounts.iterator();

            // Stops at the first group whose wtId and qsId equal the item's, whether or not one of
            // its accounts matches.
            while (iterator.hasNext()) {
                BrokerAccountGroup currentGroup = (BrokerAccountGroup) iterator.next();
                if (currentGroup.wtId != null && currentGroup.wtId.equals(item.groupId) && currentGroup.qsId.equals(item.qsCode)) {
                    if (currentGroup.getAccountList() == null || currentGroup.getAccountList().size() <= 0) {
                        group = currentGroup;
                        account = null;
                    } else {
                        Iterator accountIterator = currentGroup.getAccountList().iterator();
                        while (accountIterator.hasNext()) {
                            AccountInfo2 currentAccount = (AccountInfo2) accountIterator.next();
                            if (currentAccount.matches(item.accountId, item.accountType, item.accountNature)) {
                                account = currentAccount;
                                group = currentGroup;
                                break;
                            }
                        }
                    }
                    break;
                }
            }

            // Both must be found; a group with an empty account list sets group but leaves account
            // null, and a group with no matching account leaves both null, so either case only
            // closes the dialog.
            if (group != null && account != null) {
                BrokerAccountGroup matchedGroup = WeituoYybManager.getInstance().findYybByIds(group.wtId, group.qsId);
                // A non-empty session key means the account already has a session: it logs in
                // straight away with a StockRecord built from its stored fields and the group's
                // index in the manager, then posts message 1 with the account's binding data to
                // the manager's handler.
                if (!TextUtils.isEmpty(account.getSessionKey())) {
                    int index = WeituoYybManager.getInstance().indexOfYyb(matchedGroup);
                    String stockKey = StockRecord.buildStockKey(group);
                    StockRecord record = new StockRecord(account.getAccountNo(), account.getSessionKey(), account.getPassword(), "" + index, account.getAccountType(), account.getToken(), stockKey, null, account.isSavePassword(), "1", account.isSyncEnabled());
                    WeituoLoginManager.getInstance().loginWeiTuo(listener, record, group, 2, account.getAccountNature());

                    Message message = new Message();
                    message.what = 1;
                    message.obj = BindingMessageBuilder.build(account);
                    WeituoYybManager.getInstance().handler.sendMessage(message);
                } else if (item != null && item.bindingInfo != null) {
                    item.bindingInfo.wtId = group.wtId;
                    bindOrLogin(group, account, item.bindingInfo);
                } else {
                    // With neither a session key nor binding info, the login page opens for the
                    // group as the manager holds it.
                    gotoLoginPage(matchedGroup, account);
                }
            }

            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }

    public void setDialogMode(int mode) {
        dialogMode = mode;
    }

    /**
     * Picks status and function id from dialogMode and hasSyncedBinding: mode 1 gives status 6
     * with 2940 or status 0 with 2638, mode 2 gives 8 with 2940 or 7 with 2638, and any other mode
     * keeps the request's default status with 2638.
     */
    final void gotoLoginPage(BrokerAccountGroup broker, AccountInfo2 target) {
        PendingRequest pendingReq = new PendingRequest();
        int fun = 2940;
        if (dialogMode == 1) {
            if (hasSyncedBinding) {
                pendingReq.status = 6;
            } else {
                pendingReq.status = 0;
                fun = 2638;
            }
        } else if (dialogMode == 2) {
            if (hasSyncedBinding) {
                pendingReq.status = 8;
            } else {
                pendingReq.status = 7;
                fun = 2638;
            }
        } else {
            fun = 2638;
        }

        BindingAccountManager.getInstance().executeOrderAction(target, false, fun, pendingReq, true);
    }

    /**
     * Sends function 2940 with status 2 in mode 1 or 9 in any other mode, carrying a fixed message
     * string; the last flag is false here, where gotoLoginPage passes true.
     */
    void showMessage(AccountInfo2 target) {
        PendingRequest pendingReq = new PendingRequest();
        if (dialogMode == 1) {
            pendingReq.status = 2;
        } else {
            pendingReq.status = 9;
        }
        pendingReq.message = HexinApplication.getInstance().getString(R.string.select_yyb_dialog_bind_keyout_login);
        BindingAccountManager.getInstance().executeOrderAction(target, false, 2940, pendingReq, false);
    }

    /**
     * When a protection value is already stored for the user, or MiddlewareProxy has no host
     * object to show a prompt on, it proceeds at once: invalid binding info shows the message,
     * valid info sends the binding request. Otherwise it opens the protection-password prompt, and
     * BindingCallback makes the same choice after a code is entered or opens the login page on
     * cancel.
     */
    private void bindOrLogin(BrokerAccountGroup broker, AccountInfo2 target, BindingWTInfo bindInfo) {
        if (bindInfo == null) {
            return;
        }

        boolean hasKey = BindingAccountManager.getInstance().hasValue(MiddlewareProxy.getUserId(), 1);
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hasKey || hexin == null) {
            if (bindInfo.isBindingInvalid()) {
                showMessage(target);
            } else {
                sendBindingRequest(bindInfo, listener, true, 6);
            }
        } else {
            BindingAccountManager.getInstance().showProtectPasswordDialog(hexin, new BindingCallback(this, broker, target, bindInfo));
        }
    }

    /**
     * Account type 2 selects function 2650 and any other type 2648, with the device id taken from
     * the binding manager. When queue is set, message 1 built from the binding info is also posted
     * to the manager's handler. Returns false only for null info.
     */
    public boolean sendBindingRequest(BindingWTInfo bindInfo, LoginCallback callback, boolean queue, int scene) {
        if (bindInfo == null) {
            return false;
        }

        int fun = bindInfo.accountType == 2 ? 2650 : 2648;
        WeituoLoginManager.getInstance().loginWeiTuoOnBindingKeyWithFlags(callback, bindInfo, BindingAccountManager.getDeviceId(), fun, scene, true, false, true);
        if (queue) {
            Message message = new Message();
            message.what = 1;
            message.obj = BindingMessageBuilder.forBinding(bindInfo);
            WeituoYybManager.getInstance().handler.sendMessage(message);
        }
        return true;
    }

    /**
     * Runs a fixed request built from 0 and 2639 with parameter 45 set to -1 through the
     * middleware; the panel's button calls this just before dismissing the dialog.
     */
    public void openBindingPage() {
        ActionRequest2 req = new ActionRequest2(0, 2639);
        req.setParam(new ActionItem(45, Integer.valueOf(-1)));
        MiddlewareProxy.executorAction(req);
    }

    /**
     * Returns null, not an empty list, for null or empty input; otherwise it walks the groups in
     * order and each group's accounts in order, dropping pairs that createItem rejects, so the
     * result can still be empty.
     */
    public static ArrayList buildItems(ArrayList brokerGroups) {
        ArrayList items = null;
        if (brokerGroups != null && brokerGroups.size() != 0) {
            items = new ArrayList();

            for (int i = 0; i < brokerGroups.size(); i++) {
                BrokerAccountGroup group = (BrokerAccountGroup) brokerGroups.get(i);
                ArrayList accountList = group.getAccountList();
                if (accountList != null && accountList.size() > 0) {
                    for (int j = 0; j < accountList.size(); j++) {
                        AccountInfo2 account = (AccountInfo2) accountList.get(j);
                        YybBindingItem item = createItem(group, account);
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Rejects a pair, with a debug log, when either is null, the account number is null, the group
     * reports itself incomplete, or the group's loginId is null or blank after trimming. An
     * accepted pair copies the group's and account's display fields, takes the label from the
     * group's text for the account type, and attaches any stored binding info for the current
     * user, which may be null.
     */
    private static YybBindingItem createItem(BrokerAccountGroup group, AccountInfo2 account) {
        YybBindingItem item = null;
        if (group == null || account == null || group.loginId == null || account.getAccountNo() == null || !group.isComplete() || TextUtils.isEmpty(group.loginId.trim())) {
            String logMsg = group == null ? "tempWeituoYYBInfo is null:" : "tempWeituoYYBInfo.qsname:" + group.loginId;
            Log.d("WeituoYYBInfoManager", logMsg);
            return null;
        }

        BindingWTInfo bindInfo = BindingAccountManager.getInstance().findBindingInfo(MiddlewareProxy.getUserId(), account);
        item = new YybBindingItem();
        item.qsCode = group.qsId;
        item.displayName = group.loginId;
        item.groupId = group.wtId;
        item.accountLabel = group.getBranchAt(account.getAccountType());
        item.accountId = account.getAccountNo();
        item.accountType = account.getAccountType();
        item.lastUseTime = account.getLastUpdateTime();
        item.accountNature = account.getAccountNature();
        item.bindingInfo = bindInfo;
        return item;
    }
}
