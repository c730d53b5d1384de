/*
 * Keeps an in-memory list of BindingWTInfo entries for each account key, saves it to a
 * "binding_2.txt" file in the app files directory, and reports binding operations to the server
 * through BindingRequestSender. The lookup methods match AccountInfo2 records against those
 * entries by broker id, account number and sometimes type. dispatchStep uses the results to run a
 * numbered flow (steps 2 to 7) that shows tips, the protect-password dialog or selection updates,
 * or that registers or refreshes accounts through MiddlewareProxy. loadBindingInfo must run for a
 * key before any lookup can find entries for it. Two string maps hold per-key values chosen by a
 * mode number, and dispatchStep reads them from the instance returned by getInstance.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.evtanix.android.component.pwdseting.BandingProtectPasswordKeyDialogView;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evtanix.plat.android.R;

public class BindingAccountManager {
    private static BindingAccountManager sInstance;
    /**
     * Maps an account key to an ArrayList of BindingWTInfo. addBindingInfo creates a list when the
     * key has none, and loadBindingInfo fills one from the saved file.
     */
    private HashMap accountMap;
    private BindingRequestSender requestSender;
    /**
     * The protect-password dialog created last; showProtectPasswordDialog cancels it if it is
     * still showing before it builds the next one.
     */
    private SafeDialog dialog;
    /**
     * Fallback key returned by getBindingKey when the secondary store holds nothing for the
     * current user.
     */
    private String defaultUserId;
    private ArrayList wtInfoList;
    /**
     * Written only by putValue mode 1 and read by mode 1 of getValue and hasValue.
     */
    private HashMap primaryStore;
    /**
     * Written by putValue modes 1, 2 and 3, so a mode-1 value can also be read back through mode 2
     * or 3.
     */
    private HashMap secondaryStore;

    public BindingAccountManager() {
        accountMap = new HashMap();
        defaultUserId = "";
        primaryStore = new HashMap();
        secondaryStore = new HashMap();
    }

    /**
     * At most one entry that isSameAccount matches is dropped before the new one is appended, so
     * re-adding an account moves it to the end of the list.
     */
    public void addBindingInfo(String accountKey, BindingWTInfo wtInfo) {
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list == null) {
            list = new ArrayList();
            accountMap.put(accountKey, list);
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            BindingWTInfo existing = (BindingWTInfo) list.get(i);
            if (existing.isSameAccount(wtInfo)) {
                // Leaving the loop here matters because the removal shifts later indices while
                // size still holds the old count.
                list.remove(i);
                break;
            }
        }
        list.add(wtInfo);
    }

    /**
     * A missing key does nothing, and only the first matching entry is removed.
     */
    public void removeBindingInfo(String accountKey, BindingWTInfo wtInfo) {
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                BindingWTInfo existing = (BindingWTInfo) list.get(i);
                if (existing.isSameAccount(wtInfo)) {
                    list.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Nothing is written or synced unless the list has at least two entries. A successful write
     * with syncToServer sends op type 1 together with the full list.
     */
    public void saveBindingInfo(String accountKey, boolean syncToServer) {
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list == null || list.size() < 2) {
            return;
        }

        // serializeList sets checked on every entry, so saving also marks the whole in-memory list
        // as confirmed.
        String content = serializeList(accountKey, list);
        if (!TextUtils.isEmpty(content)) {
            String fileName = joinKey(accountKey, "binding_2.txt");
            File file = new File(HexinApplication.getInstance().getFilesDir(), fileName);
            HexinUtils.writeStringCache(file, content);
            if (syncToServer) {
                sendRequest(1, list);
            }
        }
    }

    private String serializeList(String accountKey, ArrayList list) {
        JSONArray jsonArray = new JSONArray();
        for (BindingWTInfo wtInfo : (ArrayList<BindingWTInfo>) list) {
            // The flag is set before toJson, so each saved entry is written in its checked state.
            wtInfo.checked = true;
            jsonArray.put(wtInfo.toJson());
        }
        return jsonArray.toString();
    }

    // true when at least one entry of a list with two or more entries is not yet checked
    public boolean isAllChecked(String accountKey) {
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list == null || list.size() < 2) {
            return false;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            BindingWTInfo wtInfo = (BindingWTInfo) iterator.next();
            if (!wtInfo.checked) {
                return true;
            }
        }
        return false;
    }

    /**
     * The login account is cleared on every call, including when the key is already loaded. After
     * that, a key already in the map returns at once, so the file is read only while the key is
     * absent.
     */
    public void loadBindingInfo(String accountKey) {
        LoginZhfxManager.getInstance().setLoginAccount(null);
        if (accountMap.containsKey(accountKey)) {
            return;
        }

        String content = null;
        String fileName = joinKey(accountKey, "binding_2.txt");
        File file = new File(HexinApplication.getInstance().getFilesDir(), fileName);
        if (file.exists()) {
            content = HexinUtils.readStringCache(file);
        } else {
            // When no .txt file exists, the older .bat storage is read, deleted, and its content
            // is rewritten as the .txt file, so later loads take the first branch.
            String batFileName = joinKey(accountKey, "binding_2.bat");
            if (FileStorage.exists(HexinApplication.getInstance(), batFileName)) {
                content = FileStorage.readFile(batFileName, HexinApplication.getInstance());
                FileStorage.deleteFile(HexinApplication.getInstance(), joinKey(accountKey, "binding_2.bat"));
                String txtFileName = joinKey(accountKey, "binding_2.txt");
                File txtFile = new File(HexinApplication.getInstance().getFilesDir(), txtFileName);
                HexinUtils.writeStringCache(txtFile, content);
            }
        }

        // With no content the key stays absent from the map, so a later call tries the files
        // again.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(content);
            int length = jsonArray.length();
            ArrayList list = new ArrayList();
            // Entries that fromJson returns as null are skipped, and every loaded entry is marked
            // checked.
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BindingWTInfo wtInfo = BindingWTInfo.fromJson(jsonObject);
                if (wtInfo != null) {
                    wtInfo.checked = true;
                    list.add(wtInfo);
                }
                // This runs once per array element, so an empty JSON array leaves the key absent
                // from the map.
                accountMap.put(accountKey, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears memory, both stored values (mode 1 clears the primary map and mode 2 the secondary
     * map) and the saved file, then sends op type 3 with an empty list, so every id field in the
     * request is empty.
     */
    public void clearBinding(String accountKey) {
        accountMap.remove(accountKey);
        removeValue(accountKey, 1);
        removeValue(accountKey, 2);
        String fileName = joinKey(accountKey, "binding_2.txt");
        HexinApplication.getInstance().deleteFile(fileName);
        sendRequest(3, new ArrayList());
    }

    public void sendRequest(int opType, ArrayList wtInfoList) {
        // The sender is created on first use and reused for every later request.
        if (requestSender == null) {
            requestSender = new BindingRequestSender();
        }
        requestSender.sendBindingRequest(opType, wtInfoList);
    }

    /**
     * After a removal, size is refreshed and i is decremented so the element shifted into slot i
     * is checked. Example: for [checked, unchecked, unchecked], i=1 removes an entry, i goes back
     * to 0 and then to 1, which now holds the third entry.
     */
    public void removeUncheckedInfo(String accountKey) {
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        int size = list != null ? list.size() : 0;
        for (int i = 0; i < size; i++) {
            BindingWTInfo wtInfo = (BindingWTInfo) list.get(i);
            if (!wtInfo.checked) {
                list.remove(i);
                size = list.size();
                i--;
            }
        }
    }

    /**
     * Counts every matching (account, checked entry) pair and returns true when there are two or
     * more. Example: three accounts where two each match one entry gives 2, so the result is true.
     * Both the accounts list and the stored list need at least two elements.
     */
    public boolean hasDuplicateMatches(String accountKey, ArrayList accounts) {
        if (accounts == null || accounts.size() <= 1) {
            return false;
        }
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list == null || list.size() <= 1) {
            return false;
        }
        int count = 0;
        Iterator ai = accounts.iterator();
        while (ai.hasNext()) {
            AccountInfo2 account = (AccountInfo2) ai.next();
            String zijinzhanghao = qsidOf(account);
            String zhanghao = account.getAccountNo();
            int type = account.getAccountTypeCode();
            Iterator wi = list.iterator();
            while (wi.hasNext()) {
                BindingWTInfo wtInfo = (BindingWTInfo) wi.next();
                if (wtInfo.checked
                        && TextUtils.equals(zijinzhanghao, wtInfo.qsid)
                        && TextUtils.equals(zhanghao, wtInfo.account)
                        && type == wtInfo.accountType) {
                    count++;
                }
            }
        }
        return count > 1;
    }

    /**
     * Returns the matching accounts rather than the entries, ignores the checked flag, and adds an
     * account once for each entry it matches, so the result can hold repeats.
     */
    public ArrayList findMatchingInfos(String accountKey, ArrayList accounts) {
        ArrayList result = new ArrayList();
        if (accounts == null || accounts.size() < 1) {
            return result;
        }
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list == null || list.size() <= 0) {
            return result;
        }
        Iterator ai = accounts.iterator();
        while (ai.hasNext()) {
            AccountInfo2 account = (AccountInfo2) ai.next();
            String zijinzhanghao = qsidOf(account);
            String zhanghao = account.getAccountNo();
            int type = account.getAccountTypeCode();
            Iterator wi = list.iterator();
            while (wi.hasNext()) {
                BindingWTInfo wtInfo = (BindingWTInfo) wi.next();
                if (TextUtils.equals(zijinzhanghao, wtInfo.qsid)
                        && TextUtils.equals(zhanghao, wtInfo.account)
                        && wtInfo.accountType == type) {
                    result.add(account);
                }
            }
        }
        return result;
    }

    /**
     * Unlike findMatchingInfos, this needs checked entries, skips the type comparison, and also
     * requires YKAccountFactory.isValid on the account.
     */
    public ArrayList findCheckedMatches(String accountKey, ArrayList accounts) {
        ArrayList result = new ArrayList();
        if (accounts == null || accounts.size() < 1) {
            return result;
        }
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list == null || list.size() <= 0) {
            return result;
        }
        Iterator ai = accounts.iterator();
        while (ai.hasNext()) {
            AccountInfo2 account = (AccountInfo2) ai.next();
            String zijinzhanghao = qsidOf(account);
            String zhanghao = account.getAccountNo();
            Iterator wi = list.iterator();
            while (wi.hasNext()) {
                BindingWTInfo wtInfo = (BindingWTInfo) wi.next();
                if (wtInfo.checked
                        && TextUtils.equals(zijinzhanghao, wtInfo.qsid)
                        && TextUtils.equals(zhanghao, wtInfo.account)
                        && YKAccountFactory.getInstance().isValid(account)) {
                    result.add(account);
                }
            }
        }
        return result;
    }

    /**
     * Same as findCheckedMatches except it tests isEnabled instead of isValid, and it returns an
     * empty list unless at least two accounts are given.
     */
    public ArrayList findMatchesWithFlag(String accountKey, ArrayList accounts) {
        ArrayList result = new ArrayList();
        if (accounts == null || accounts.size() <= 1) {
            return result;
        }
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list == null || list.size() <= 0) {
            return result;
        }
        Iterator ai = accounts.iterator();
        while (ai.hasNext()) {
            AccountInfo2 account = (AccountInfo2) ai.next();
            String zijinzhanghao = qsidOf(account);
            String zhanghao = account.getAccountNo();
            Iterator wi = list.iterator();
            while (wi.hasNext()) {
                BindingWTInfo wtInfo = (BindingWTInfo) wi.next();
                if (wtInfo.checked
                        && TextUtils.equals(zijinzhanghao, wtInfo.qsid)
                        && TextUtils.equals(zhanghao, wtInfo.account)
                        && YKAccountFactory.getInstance().isEnabled(account)) {
                    result.add(account);
                }
            }
        }
        return result;
    }

    /**
     * accounts must be non-null. Null elements, type code 2 and accounts that fail isValid are
     * dropped.
     */
    public ArrayList filterBindable(String accountKey, ArrayList accounts) {
        ArrayList result = new ArrayList();
        Iterator iterator = accounts.iterator();
        while (iterator.hasNext()) {
            AccountInfo2 account = (AccountInfo2) iterator.next();
            if (account != null
                    && account.getAccountTypeCode() != 2
                    && YKAccountFactory.getInstance().isValid(account)) {
                result.add(account);
            }
        }
        return result;
    }

    /**
     * The broker id of the group the account belongs to; null outside every group.
     */
    private static String qsidOf(AccountInfo2 account) {
        BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
        return group != null ? group.qsId : null;
    }

    /**
     * The type code fills findCheckedInfo's qsid parameter and the account nature fills jylx, and
     * each is compared against accountType and tradeType.
     */
    public BindingWTInfo findBindingInfo(String accountKey, AccountInfo2 account) {
        if (account != null) {
            return findCheckedInfo(accountKey,
                    qsidOf(account), account.getAccountNo(),
                    account.getAccountTypeCode(), account.getAccountNature());
        }
        return null;
    }

    /**
     * Parameters match by position: userId against wtInfo.qsid, zijinzhanghao against account, qsid
     * against accountType, and jylx against tradeType. A list with one entry or fewer gives null,
     * in line with the two-entry minimum in saveBindingInfo.
     */
    public BindingWTInfo findCheckedInfo(String accountKey,
                                         String userId,
                                         String zijinzhanghao,
                                         int qsid,
                                         int jylx) {
        if (TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(zijinzhanghao)
                || TextUtils.isEmpty(accountKey)) {
            return null;
        }
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list == null || list.size() <= 1) {
            return null;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            BindingWTInfo wtInfo = (BindingWTInfo) iterator.next();
            if (wtInfo.checked
                    && TextUtils.equals(userId, wtInfo.qsid)
                    && TextUtils.equals(zijinzhanghao, wtInfo.account)
                    && qsid == wtInfo.accountType
                    && jylx == wtInfo.tradeType) {
                return wtInfo;
            }
        }
        return null;
    }

    /**
     * Only the first checked entry is consulted: its checkPassword result is returned, and any
     * later entries are never tried.
     */
    public boolean verifyInfoPassword(String accountKey, String password) {
        ArrayList list = (ArrayList) accountMap.get(accountKey);
        if (list == null) {
            return false;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            BindingWTInfo wtInfo = (BindingWTInfo) iterator.next();
            if (wtInfo.checked) {
                return wtInfo.checkPassword(password);
            }
        }
        return false;
    }

    /**
     * Each step either sends a UI action or calls itself with a later step. Step 3 can pause on
     * the password dialog, and ProtectPasswordCallback resumes the flow at step 3. A step outside
     * 2 to 7 does nothing.
     */
    public void dispatchStep(ArrayList accounts, Context context, int step, boolean forceLogin) {
        if (accounts == null || accounts.size() == 0) {
            return;
        }
        String userId = MiddlewareProxy.getUserId();
        BindingAccountManager bam = getInstance();

        switch (step) {
            case 2:
                // The duplicate check runs against every account from WeituoYybManager, not only
                // the accounts passed in.
                if (bam.hasDuplicateMatches(userId, WeituoYybManager.getInstance().getAllAccounts())
                        || accounts.size() <= 1) {
                    dispatchStep(accounts, context, 3, forceLogin);
                } else {
                    showBindingLimitTip();
                }
                break;

            case 3:
                boolean hasDup = bam.hasDuplicateMatches(userId, WeituoYybManager.getInstance().getAllAccounts());
                // The flow passes this step when a mode-2 value (the entered protect password)
                // exists for the user or when there are no duplicates. Otherwise it asks for the
                // password.
                if (getInstance().hasValue(userId, 2) || !hasDup) {
                    if (hasDup && accounts.size() > 1) {
                        ArrayList checked = bam.findCheckedMatches(userId, accounts);
                        // Example: with three accounts of which two are checked, valid matches, 2
                        // < 3, so the multi-account tip is shown and the flow stops here.
                        if (checked.size() < accounts.size()) {
                            showMultiAccountTip();
                            break;
                        }
                    }
                    dispatchStep(accounts, context, 4, forceLogin);
                } else {
                    showPasswordDialog(accounts, context, step, forceLogin);
                }
                break;

            case 4:
                // A single disabled account sends a selection update with nothing selected and the
                // whole list, and the flow ends.
                if (accounts.size() == 1) {
                    AccountInfo2 single = (AccountInfo2) accounts.get(0);
                    if (!YKAccountFactory.getInstance().isEnabled(single)) {
                        sendSelectionUpdate(new ArrayList(), accounts);
                        break;
                    }
                } else if (accounts.size() > 1
                        && bam.hasDuplicateMatches(userId, WeituoYybManager.getInstance().getAllAccounts())) {
                    ArrayList withFlag = getInstance().findMatchesWithFlag(
                            MiddlewareProxy.getUserId(), accounts);
                    ArrayList checked = getInstance().findMatchingInfos(userId, accounts);
                    // Example: one enabled match against three matches (repeats possible) sends an
                    // update with page index 1 and ends the flow. Otherwise step 5 runs.
                    if (withFlag.size() < checked.size()) {
                        sendSelectionUpdate(withFlag, checked);
                        break;
                    }
                }
                dispatchStep(accounts, context, 5, forceLogin);
                break;

            case 5:
                // Step 5 chooses between step 6 (register and tip) and step 7 (refresh). A single
                // account goes to step 6 only when it is enabled and forceLogin is set.
                if (accounts.size() == 1) {
                    AccountInfo2 single = (AccountInfo2) accounts.get(0);
                    if (!YKAccountFactory.getInstance().isEnabled(single) || !forceLogin) {
                        dispatchStep(accounts, context, 7, forceLogin);
                    } else {
                        dispatchStep(accounts, context, 6, forceLogin);
                    }
                } else if (accounts.size() > 1) {
                    ArrayList withFlag = findMatchesWithFlag(userId, accounts);
                    if (withFlag.size() > 1 || (withFlag.size() == 1 && forceLogin)) {
                        // Step 6 continues with the enabled subset alone, and it needs two or more
                        // enabled matches, or exactly one when forceLogin is set.
                        dispatchStep(withFlag, context, 6, forceLogin);
                        break;
                    } else {
                        dispatchStep(accounts, context, 7, forceLogin);
                    }
                } else {
                    dispatchStep(accounts, context, 7, forceLogin);
                }
                break;

            case 6:
                // The accounts are registered before the tip is shown.
                ForegroundRegistry.getInstance().register(accounts);
                showBindingTip(context);
                break;

            case 7:
                sendRefreshAction();
                break;
        }
    }

    private void showPasswordDialog(ArrayList accounts, Context context, int step, boolean forceLogin) {
        // The step argument is not forwarded; the callback always resumes at step 3.
        getInstance().showProtectPasswordDialog(context,
                new ProtectPasswordCallback(this, accounts, context, forceLogin));
    }

    private void sendRefreshAction() {
        ActionRequest2 action = new ActionRequest2(1, 2644);
        MiddlewareProxy.executorAction(action);
    }

    public void showBindingTip(Context context) {
        ActionRequest2 action = new ActionRequest2(1, 2932);
        ActionItem item = new ActionItem(19,
                context.getResources().getString(R.string.binding_account_manager_binding_tip));
        action.setParam(item);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * The page index is the selected count taken before removal. removeAll then deletes every
     * equal element from the caller's allAccounts list. Example: 1 selected out of 3 gives index 1
     * and 2 items.
     */
    private void sendSelectionUpdate(ArrayList selectedAccounts, ArrayList allAccounts) {
        ActionRequest2 action = new ActionRequest2(1, 2935);
        PageData pageData = new PageData();
        pageData.setPageIndex(selectedAccounts.size());
        allAccounts.removeAll(selectedAccounts);
        pageData.setItems(allAccounts);
        pageData.setPageCount(1);
        ActionItem item = new ActionItem(53, pageData);
        action.setParam(item);
        MiddlewareProxy.executorAction(action);
    }

    private void showBindingLimitTip() {
        ActionRequest2 action = new ActionRequest2(1, 2937);
        action.setParam(new ActionItem(25, Integer.valueOf(1)));
        MiddlewareProxy.executorAction(action);
    }

    private void showMultiAccountTip() {
        ActionRequest2 action = new ActionRequest2(1, 2939);
        action.setParam(new ActionItem(25, Integer.valueOf(4)));
        MiddlewareProxy.executorAction(action);
    }

    public boolean requestBindingInfo(AccountInfo2 account, LoginCallback callback, boolean showProgress) {
        // Uses login mode 4.
        return requestBindingWithMode(account, callback, showProgress, 4);
    }

    public boolean requestBindingWithMode(AccountInfo2 account, LoginCallback callback,
                                          boolean showProgress, int mode) {
        boolean result = true;
        BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
        BindingWTInfo wtInfo = getInstance().findBindingInfo(
                MiddlewareProxy.getUserId(), account);
        if (wtInfo != null) {
            // A non-empty group wtId that differs from the entry's wtId overwrites the stored
            // entry before login, so the login uses the group's value.
            if (group != null
                    && !TextUtils.isEmpty(group.wtId)
                    && !TextUtils.equals(group.wtId, wtInfo.wtId)) {
                wtInfo.wtId = group.wtId;
            }
            // Entries of account type 2 log in with source id 2650, and every other type uses
            // 2648.
            int sourceId = (wtInfo.accountType == 2) ? 2650 : 2648;
            WeituoLoginManager.getInstance().loginWeiTuoOnBindingKeyWithFlags(
                    callback, wtInfo, getDeviceId(), sourceId, mode, true, false, true);
            if (showProgress) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = BindingMessageBuilder.build(account);
                WeituoYybManager.getInstance().handler.sendMessage(msg);
            }
        } else {
            result = false;
        }
        return result;
    }

    public void executeOrderAction(AccountInfo2 account, boolean requestNewItem,
                                   int requestId, PendingRequest pending, boolean flag) {
        // A missing or incomplete account group sends action 2602 instead of the order action.
        BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
        if (group == null || !group.isComplete()) {
            ActionRequest2 action = new ActionRequest2(1, 2602);
            FrameActionBase base = new FrameActionBase(38, null);
            action.setParam(base);
            MiddlewareProxy.executorAction(action);
        } else {
            WeituoYybManager.getInstance().setLastYyb(group);
            // The account is selected in its group before the request is sent, and the request
            // carries that group through pending.
            group.selectAccount(account.getAccountNo(), account.getAccountType(), account.getAccountNature());

            ActionRequest2 action = new ActionRequest2(0, requestId);
            if (requestNewItem) {
                action.setRequestFlags(true, true);
            }
            if (pending == null) {
                // A null pending is replaced with a fresh PendingRequest so the group can always
                // be attached.
                pending = new PendingRequest();
            }
            pending.request = group;

            ActionItem item = new ActionItem(0, pending);
            action.setParam(item);
            action.setFlag(flag);
            MiddlewareProxy.executorAction(action);
        }
    }

    public void showProtectPasswordDialog(Context context, ActionCallback callback) {
        // Cancelling the old dialog first keeps at most one dialog referenced by the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

        BandingProtectPasswordKeyDialogView view = (BandingProtectPasswordKeyDialogView)
                LayoutInflater.from(context).inflate(R.layout.protect_password_dialog, null);
        view.setOnBindingProtectPasswordKeyStatusChangeListener(callback);
        dialog = DialogFactory.createViewOnlyDialog(context, view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The dismiss listener calls onHideThisView, which pairs with the onShowThisView call that
        // follows.
        dialog.setOnDismissListener(new DialogDismissListener9(this, view));
        view.onShowThisView();
    }

    public void dismissPasswordDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void resetFailCount(String accountKey) {
        // An empty key writes nothing.
        if (!TextUtils.isEmpty(accountKey)) {
            PreferenceUtil.putInt("_sp_yirenduohu", accountKey + "_fial_protect_pwd", 0);
        }
    }

    /**
     * Adds one to the stored failure count and returns it. Example: a stored value of 2 is written
     * back and returned as 3. An empty key returns 0 without writing.
     */
    public int incrementFailCount(String accountKey) {
        int count = 0;
        if (!TextUtils.isEmpty(accountKey)) {
            String key = accountKey + "_fial_protect_pwd";
            count = 1 + PreferenceUtil.getInt("_sp_yirenduohu", key, 0);
            PreferenceUtil.putInt("_sp_yirenduohu", key, count);
        }
        return count;
    }

    public ArrayList getBindingList(String accountKey) {
        return (ArrayList) accountMap.get(accountKey);
    }

    public void setDefaultUserId(String userId) {
        defaultUserId = userId;
    }

    public String getBindingKey() {
        // Uses the mode-2 value for the current user, or defaultUserId when that value is null or
        // empty.
        String userId = getValue(MiddlewareProxy.getUserId(), 2);
        if (TextUtils.isEmpty(userId)) {
            userId = defaultUserId;
        }
        return userId;
    }

    private String joinKey(String accountKey, String suffix) {
        return accountKey + suffix;
    }

    public ArrayList getWtInfoList() {
        return wtInfoList;
    }

    public void setWtInfoList(ArrayList list) {
        wtInfoList = list;
    }

    /**
     * Stores the current time, plus count + 1 as the new count, under keys suffixed with the
     * current user id, so the caller must pass the previous count.
     */
    public void recordCancelOpenMulti(int count) {
        HexinApplication app = HexinApplication.getInstance();
        long currentTime = System.currentTimeMillis();
        PreferenceUtil.putLong(app, "sp_weituo_binding_account",
                "sp_key_cancel_openmulti_click" + MiddlewareProxy.getUserId(), currentTime);
        PreferenceUtil.putInt(app, "sp_weituo_binding_account",
                "sp_key_cancel_openmulti_count" + MiddlewareProxy.getUserId(), count + 1);
    }

    public void resetCancelOpenMulti() {
        HexinApplication app = HexinApplication.getInstance();
        PreferenceUtil.putLong(app, "sp_weituo_binding_account",
                "sp_key_cancel_openmulti_click" + MiddlewareProxy.getUserId(), 0L);
        PreferenceUtil.putInt(app, "sp_weituo_binding_account",
                "sp_key_cancel_openmulti_count" + MiddlewareProxy.getUserId(), 0);
    }

    /**
     * Mode 1 writes both maps, and modes 2 and 3 write only the secondary map. Any other mode is
     * ignored.
     */
    public void putValue(String key, String value, int synced) {
        switch (synced) {
            case 1:
                primaryStore.put(key, value);
                secondaryStore.put(key, value);
                break;
            case 2:
            case 3:
                secondaryStore.put(key, value);
                break;
        }
    }

    /**
     * Mode 1 removes only from the primary map, so a value put with mode 1 can still be read
     * through modes 2 and 3 afterwards.
     */
    public void removeValue(String key, int synced) {
        switch (synced) {
            case 1:
                primaryStore.remove(key);
                break;
            case 2:
            case 3:
                secondaryStore.remove(key);
                break;
        }
    }

    /**
     * A missing key returns null, while an unknown mode returns an empty string.
     */
    public String getValue(String key, int synced) {
        switch (synced) {
            case 1:
                return (String) primaryStore.get(key);
            case 2:
            case 3:
                return (String) secondaryStore.get(key);
            default:
                return "";
        }
    }

    /**
     * Empty values count as absent, the same as missing keys.
     */
    public boolean hasValue(String key, int synced) {
        switch (synced) {
            case 1:
                return !TextUtils.isEmpty((CharSequence) primaryStore.get(key));
            case 2:
            case 3:
                return !TextUtils.isEmpty((CharSequence) secondaryStore.get(key));
            default:
                return false;
        }
    }

    public static BindingAccountManager getInstance() {
        // The shared instance is created on the first call and returned on every later call.
        if (sInstance == null) {
            sInstance = new BindingAccountManager();
        }
        return sInstance;
    }

    /**
     * For non-null input the digest string has at least 16 characters, since each of the 16 MD5
     * bytes adds one or more, so the key is its first 16 characters. Null input returns null.
     */
    public static String buildAccountKey(String userId) {
        String md5 = md5Digest(userId);
        if (md5 != null && md5.length() >= 16) {
            md5 = md5.substring(0, 16);
        } else if (!TextUtils.isEmpty(userId) && !userId.startsWith("hx")) {
            md5 = "hx" + userId;
        } else {
            md5 = userId;
        }
        return md5;
    }

    @TargetApi(9)
    public static String getDeviceId() {
        Context context = HexinApplication.getInstance();
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Build.SERIAL;
            }
        }
        return deviceId;
    }

    /**
     * Each digest byte is appended as its signed decimal value with no separator, so the byte -5
     * becomes "-5". Null input is returned as null, and a missing MD5 algorithm returns the input
     * unchanged.
     */
    public static String md5Digest(String input) {
        if (input != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(input.getBytes());
                byte[] bytes = md.digest();
                StringBuffer sb = new StringBuffer();
                for (byte b : bytes) {
                    sb.append(b);
                }
                input = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return input;
    }

    /**
     * Returns true for exactly the six listed request ids.
     */
    public static boolean isBindingAction(int requestId) {
        return requestId == 2647
                || requestId == 2649
                || requestId == 4602
                || requestId == 4603
                || requestId == 4605
                || requestId == 4604;
    }
}
