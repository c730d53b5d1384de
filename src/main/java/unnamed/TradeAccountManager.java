/*
 * Keeps one per-user list of broker branch account groups and manages how it is used: it loads the
 * list from an encrypted per-user file and saves it back, merges lists that arrive from the sync
 * handler, tracks which group is selected, and starts logins with a group's most recently used
 * account. All state lives in accountList plus two references into it: selectedAccount, the group
 * being logged into, and lastAccount, the group saved as last used. UI work goes through a
 * main-looper Handler, keyed by message code. saveToFile and loadFromFile must keep the same field
 * order, and bumpVersion uploads the list before it advances the version and saves.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 港美股营业部账户管理器（单例）
 *
 * 维护账户列表，负责本地加密保存与加载、账户切换以及与服务端的同步。
 */
public class TradeAccountManager implements AuthListener {

    /**
     * Created lazily by getInstance under the class lock; it is assigned nowhere else in this
     * class.
     */
    private static TradeAccountManager instance;
    /**
     * Key bytes for the shared ByteCipher, which transforms the account file buffer on save and on
     * load.
     */
    private static final byte[] keyBytes = "CIPHER_KEY_PLACEHOLDER".getBytes();
    /**
     * JSON array of two broker records whose keys (qsname, yybname, qsid, yybfunc, wtid) match
     * those parseAccount reads; each record carries an account array with a single empty acc
     * entry.
     */
    static String defaultBrokerJson = "[{\"qsname\":\"示例券商A-港股\",\"account\":[{\"acc\":\"\"}],\"yybname\":\"香港营业部\",\"qsid\":\"90002\",\"yybfunc\":\"0010\",\"wtid\":\"1514\"},{\"qsname\":\"示例券商B-美股\",\"account\":[{\"acc\":\"\"}],\"yybname\":\"美股RT\",\"qsid\":\"90001\",\"yybfunc\":\"0001\",\"wtid\":\"1057\"}]";
    private static final ByteCipher cipher = new ByteCipher(keyBytes);
    Dialog dialog;
    /**
     * Sync helper bound to this manager; bumpVersion uses it to build and upload the payload, and
     * initOnLogin uses it to request the server list.
     */
    final ZxgthSyncHandler store = new ZxgthSyncHandler(this);
    /**
     * Holds TradeAccountGroup objects, newest first when added through addAccount. Both saveToFile and
     * loadFromFile walk it in index order.
     */
    final ArrayList accountList = new ArrayList();
    /**
     * Dotted version with one digit after the dot; it is written first in the file, advanced by
     * bumpVersion and reset to "1.0" by clearStorage.
     */
    String version = "1.0";
    int retryCount = 0;
    /**
     * Group chosen for login; reset and selectBestAccount clear it, and setSelectedAccount,
     * updateAccountItem and selectBestAccount set it.
     */
    TradeAccountGroup selectedAccount = null;
    /**
     * Group recorded as last used; its wtId and qsId form the file header and are looked up again
     * in the list on load.
     */
    private TradeAccountGroup lastAccount = null;
    private AccountSwitchDialog switchDialog = new AccountSwitchDialog();
    /**
     * Bound to the main looper, so codes posted here from any thread (4, 6, 8, 9, 10) are handled
     * on the UI thread.
     */
    public Handler handler = new UiHandler(this, Looper.getMainLooper());

    /**
     * Static way for other classes to reach the private showMessageDialog.
     */
    static void showMessage(TradeAccountManager manager, String msg, boolean autoDismiss) {
        manager.showMessageDialog(msg, autoDismiss);
    }

    /**
     * Static way for other classes to reach the private replaceAccounts, which merges, installs
     * and persists a new list.
     */
    static void applyAccountList(TradeAccountManager manager, ArrayList list) {
        manager.replaceAccounts(list);
    }

    private TradeAccountManager() {
    }

    /**
     * 获取单例实例
     */
    public static synchronized TradeAccountManager getInstance() {
        // The listener is registered only when the instance is first created; if no user info
        // exists at that moment, later calls never register it.
        if (instance == null) {
            instance = new TradeAccountManager();
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                userInfo.addListener(instance);
            }
        }

        return instance;
    }

    /**
     * 判断当前是否在交易页面
     */
    public final boolean isTradePage() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            int pageId = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
            // True only for page ids in 2601–2615, 2617–2698, 2830–2899 or 2901–2913; for example
            // 2616 and 2900 fall in the gaps and give false, while 2628 gives true.
            if ((pageId < 2601 || pageId > 2615) && (pageId < 2617 || pageId > 2698) && (pageId < 2830 || pageId > 2899) && (pageId < 2901 || pageId > 2913)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    private void showMessageDialog(String msg, boolean autoDismiss) {
        // Nothing is shown unless the current activity is the main frame and it reports
        // STATE_ACTIVE; in any other state the message is dropped.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() instanceof Hexin) {
            Hexin mainFrame = (Hexin) MiddlewareProxy.getUiManager().getActivity();
            if (mainFrame.getState() == Hexin.STATE_ACTIVE) {
                // Only one message dialog is kept; an open one is dismissed before the field is
                // replaced.
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }

                TextView messageView = new TextView(mainFrame);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                messageView.setLayoutParams(params);
                messageView.setPadding(0, 15, 0, 15);
                messageView.setGravity(Gravity.CENTER);
                messageView.setText(msg);
                messageView.setTextColor(HexinApplication.getInstance().getResources().getColor(R.color.gray_5c5c5c));
                this.dialog = this.createDialog(messageView);
                if (this.dialog != null) {
                    try {
                        this.dialog.show();
                        if (autoDismiss) {
                            // Code 4 is queued on the same handler 2000 ms after the dialog is
                            // shown; the handler class decides what that code does.
                            this.handler.sendEmptyMessageDelayed(4, 2000L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private Dialog createDialog(View view) {
        Dialog newDialog;
        // Returns null when no main frame exists; showMessageDialog checks for null before
        // showing.
        if (MiddlewareProxy.getHexin() == null) {
            newDialog = null;
        } else {
            newDialog = new Dialog(MiddlewareProxy.getHexin(), R.style.dialog_fixed_width);
            newDialog.setContentView(view);
            newDialog.setCancelable(true);
            newDialog.setCanceledOnTouchOutside(true);
            newDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_window_bg);
            newDialog.getWindow().getAttributes().width = HexinApplication.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.fixed_dialog_width);
        }
        return newDialog;
    }

    /**
     * 刷新账户（带重置）
     */
    public void refresh() {
        // reset runs first, so groups are emptied and the selection cleared before action 2628
        // runs.
        reset();
        MiddlewareProxy.executorAction(new ActionRequest(0, 2628));
    }

    public void reset() {
        // Empties each group's accounts but keeps the groups themselves in the list.
        Iterator iter = accountList.iterator();

        while (iter.hasNext()) {
            TradeAccountGroup entry = (TradeAccountGroup) iter.next();
            entry.resetAccounts();
        }

        selectedAccount = null;
        // Two requests for page 2680 are buffered and then sent together by requestFlush.
        MiddlewareProxy.addRequestToBuffer(2680, 22032, -2, "");
        MiddlewareProxy.addRequestToBuffer(2680, 1817, -1, "reqctrl=2021");
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * 是否有多个账户
     *
     * @return return true if has multiple TradeAccountGroup. return false otherwise
     */

    public static boolean hasMultipleAccounts() {
        // Counts the entries the switch dialog would list, not the raw groups; two or more means
        // there is a choice.
        ArrayList visibleAccounts = AccountSwitchDialog.buildAccountEntries(getInstance().accountList);
        return visibleAccounts != null && visibleAccounts.size() >= 2;
    }

    public static TradeAccountGroup selectLatest(ArrayList accountList) {
        TradeAccountGroup latest = null;
        Iterator iter = accountList.iterator();

        while (iter.hasNext()) {
            TradeAccountGroup account = (TradeAccountGroup) iter.next();
            // Groups with no latest account are skipped. A later group replaces the current pick
            // only when its lastUsedTime is strictly greater, so on a tie the earlier group wins.
            // Example: times 50, 80, 80 give the second group.
            if (account.getLatestAccount() != null && (latest == null || latest.getLatestAccount() == null || latest.getLatestAccount().getLastUsedTime() < account.getLatestAccount().getLastUsedTime())) {
                latest = account;
            }
        }

        return latest;
    }

    public boolean trySwitch(boolean showToast) {
        return this.switchAccountWithCallback(showToast, new ReconnectCallback(this));
    }

    public boolean switchAccountWithCallback(boolean showToast, AccountListener callback) {
        // Needs a selected group that has a latest account; otherwise no login starts and false is
        // returned.
        if (this.selectedAccount != null && this.selectedAccount.getLatestAccount() != null) {
            AccountInfo item = this.selectedAccount.getLatestAccount();
            // Logs in with the latest account's stored nickname, password, account number and
            // session id, and passes the selected group along.
            TradeRequestManager2.getInstance().login(callback, item.getNickname(), 0, 0, item.getPassword(), item.getAccountNo(), item.getSessionId(), this.selectedAccount, 1);
            if (showToast) {
                this.handler.sendEmptyMessage(6);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * 切换到最近使用的账户
     */
    public void selectBestAccount(boolean showToast) {
        // The selection is cleared first, so it stays null when no group has a usable account.
        this.selectedAccount = null;
        if (showToast) {
            this.handler.sendEmptyMessage(8);
        }

        MiddlewareProxy.request(2680, 1817, -1, "reqctrl=2021", true, true);
        TradeAccountGroup account = selectLatest(this.accountList);
        // When a group with a latest account exists, it becomes the selection and is logged into;
        // otherwise action 2628 runs without being pushed onto the page stack.
        if (account != null && account.getLatestAccount() != null) {
            this.selectedAccount = account;
            AccountInfo item = account.getLatestAccount();
            SwitchCallback callback = new SwitchCallback(this);
            TradeRequestManager2.getInstance().login(callback, item.getNickname(), 0, 0, item.getPassword(), item.getAccountNo(), item.getSessionId(), this.selectedAccount, 1);
        } else {
            ActionRequest request = new ActionRequest(0, 2628);
            request.setAddToStack(false);
            MiddlewareProxy.executorAction(request);
        }

    }

    public void sendDataMessage(Response data) {
        // Posts code 9 with the response to the main-thread handler; replaceAccounts passes null
        // here.
        Message msg = this.handler.obtainMessage();
        msg.obj = data;
        msg.what = 9;
        this.handler.sendMessage(msg);
    }

    public void notifyPending() {
        Message msg = this.handler.obtainMessage();
        msg.what = 10;
        this.handler.sendMessage(msg);
    }

    public void loadAccounts(AccountListener actionHandler) {
        Hexin mainFrame = MiddlewareProxy.getHexin();
        if (mainFrame != null) {
            // Needs a main frame; without one nothing is shown.
            this.switchDialog.show(mainFrame, this.accountList, actionHandler);
        }

    }

    public TradeAccountGroup findAccount(String wtId, String qsId) {
        Iterator iter = this.accountList.iterator();
        while (iter.hasNext()) {
            TradeAccountGroup fundAccount = (TradeAccountGroup) iter.next();
            if (fundAccount.wtId.equals(wtId) && fundAccount.qsId.equals(qsId)) {
                return fundAccount;
            }
        }

        return null;
    }

    public TradeAccountGroup findByCode(String qsId) {
        Iterator iter = this.accountList.iterator();
        while (iter.hasNext()) {
            TradeAccountGroup item = (TradeAccountGroup) iter.next();
            // Matches on qsId alone, so when the same broker has several branches, the earliest
            // one in list order is returned.
            if (item.qsId.equals(qsId)) {
                return item;
            }
        }

        return null;
    }

    private TradeAccountGroup findInList(ArrayList accountList, String code) {
        // A null or empty list gives null without iterating.
        if (accountList != null && accountList.size() != 0) {
            Iterator iter = accountList.iterator();

            while (iter.hasNext()) {
                TradeAccountGroup entry = (TradeAccountGroup) iter.next();
                if (entry.qsId.equals(code)) {
                    return entry;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    private TradeAccountGroup findInListByBoth(ArrayList accountList, String code, String deptId) {
        if (accountList != null && accountList.size() != 0) {
            Iterator iter = accountList.iterator();

            while (iter.hasNext()) {
                TradeAccountGroup entry = (TradeAccountGroup) iter.next();
                // deptId is compared with wtId and code with qsId; callers pass qsId first and
                // wtId second.
                if (entry.wtId.equals(deptId) && entry.qsId.equals(code)) {
                    return entry;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    public TradeAccountGroup parseAccount(HashMap data, String name, String qsid) {
        String yyb = "";
        // A missing wtid becomes an empty string, and that string is then used as the lookup key.
        if (data.get("wtid") == null) {
            yyb = "";
        } else {
            yyb = (String) data.get("wtid");
        }

        // A qsid in the map overrides the qsid passed in.
        String thisQsid = qsid;
        if (data.get("qsid") != null) {
            thisQsid = (String) data.get("qsid");
        }

        TradeAccountGroup item = null;
        String accountType = data.get("getzb") == null ? "" : (String) data.get("getzb");
        // When getzb passes isEnabledFlag, the existing group is found by qsId alone; otherwise by
        // wtId and qsId. A match is updated in place, so fields of a group already in accountList
        // change without any add call.
        if (TradeAccountGroup.isEnabledFlag(accountType)) {
            item = this.findByCode(thisQsid);
        } else {
            item = this.findAccount(yyb, thisQsid);
        }

        // Nothing here adds a new group to accountList.
        if (item == null) {
            item = new TradeAccountGroup();
        }

        // Missing keys default to empty strings, except qsname, which falls back to name, and
        // yybfunc, which falls back to "1".
        item.yybName = data.get("yybname") == null ? "" : (String) data.get("yybname");
        item.wtId = yyb;
        item.qsId = thisQsid;
        item.loginType = data.get("dtkltype") == null ? "" : (String) data.get("dtkltype");
        item.qsUrl = data.get("area") == null ? "" : (String) data.get("area");
        item.qsName = data.get("qsname") == null ? name : (String) data.get("qsname");
        item.qsTag = data.get("pinyin") == null ? "" : (String) data.get("pinyin");
        item.accountType = data.get("getzb") == null ? "" : (String) data.get("getzb");
        item.remark = data.get("zztype") == null ? "" : (String) data.get("zztype");
        item.yybFunc = data.get("yybfunc") == null ? "1" : (String) data.get("yybfunc");
        return item;
    }

    public static boolean hasFlagAt2(String str) {
        // True when the string has '1' at index 2: "0010" gives true, while "0001", "01" and null
        // give false.
        return str != null && str.length() != 0 && 2 < str.length() && str.charAt(2) == '1';
    }

    public static boolean hasFlagAt3(String str) {
        // Same check at index 3: "0001" gives true and "0010" gives false.
        return str != null && str.length() != 0 && 3 < str.length() && str.charAt(3) == '1';
    }

    public boolean addAccount(TradeAccountGroup account) {

        int sz = this.accountList.size();
        boolean isNew = true;

        // A group counts as a duplicate when both wtId and qsId match; the existing object then
        // becomes lastAccount, the list is left unchanged and false is returned.
        for (int i = 0; i < sz; ++i) {
            if (((TradeAccountGroup) this.accountList.get(i)).wtId.equals(account.wtId) && ((TradeAccountGroup) this.accountList.get(i)).qsId.equals(account.qsId)) {
                this.lastAccount = (TradeAccountGroup) this.accountList.get(i);
                isNew = false;
                break;
            }
        }

        if (isNew) {
            // New groups go to the front, so the latest addition sits at index 0.
            this.accountList.add(0, account);
            this.lastAccount = account;
        }

        return isNew;
    }

    public void removeAccount(TradeAccountGroup account) {
        Iterator iter = this.accountList.iterator();

        while (iter.hasNext()) {
            TradeAccountGroup entry = (TradeAccountGroup) iter.next();
            // Matches on wtId and qsId rather than on identity and removes at most the first
            // match. lastAccount is cleared if it has the same keys; selectedAccount is left
            // unchanged.
            if (entry.wtId.equals(account.wtId) && entry.qsId.equals(account.qsId)) {
                iter.remove();
                if (this.lastAccount != null && this.lastAccount.wtId.equals(account.wtId) && this.lastAccount.qsId.equals(account.qsId)) {
                    this.lastAccount = null;
                }
                break;
            }
        }

    }

    public ArrayList getAccountList() {
        // Returns the live list, so a caller's edits change what saveToFile writes.
        return this.accountList;
    }

    public TradeAccountGroup getAccount(int index) {
        // Indices out of range, including negative ones, give null instead of throwing.
        return index >= 0 && index < this.accountList.size() ? (TradeAccountGroup) this.accountList.get(index) : null;
    }

    public void setSelectedAccount(TradeAccountGroup account) {
        this.selectedAccount = account;
        if (this.selectedAccount != null) {
            // Selecting a group also sets its locked flag; passing null only clears the selection.
            this.selectedAccount.locked = true;
        }

    }

    public void setLastAccount(TradeAccountGroup account) {
        this.lastAccount = account;
    }

    /**
     * 按营业部与券商选中账户组，并标记其中指定的资金账户为最近使用
     */
    protected boolean updateAccountItem(String wtId, String qsId, String acct, String pwd) {
        boolean valid = true;
        // The findAccount result goes into both selectedAccount and newFund, so a miss clears the
        // selection and returns false.
        TradeAccountGroup newFund = this.selectedAccount = this.findAccount(wtId, qsId);
        if (this.selectedAccount != null) {
            this.selectedAccount.locked = true;
            // A matching account in the group gets touch called on it; with no match the group
            // stays selected and true is still returned.
            AccountInfo newItem = newFund.findAccount(acct, pwd);
            if (newItem != null) {
                newItem.touch();
            }
        } else {
            valid = false;
        }

        return valid;
    }

    public TradeAccountGroup getSelectedAccount() {
        return this.selectedAccount;
    }

    public int getSpecialType() {
        // Returns 1 only when the selected group's qsId is "90004"; otherwise 0, including when
        // nothing is selected.
        return this.selectedAccount != null && "90004".equals(this.selectedAccount.qsId) ? 1 : 0;
    }

    public int getSelectedValue() {
        // Returns -1 when no group is selected or the group has no selected account; otherwise the
        // group's compare mode.
        return this.selectedAccount != null && this.selectedAccount.getSelectedAccount() != null ? this.selectedAccount.getCompareMode() : -1;
    }

    public TradeAccountGroup getLastAccount() {
        return this.lastAccount;
    }

    public int getLastIndex() {
        // Falls back to 0 when lastAccount is null or not in the list.
        return this.indexOfAccount(this.lastAccount) == -1 ? 0 : this.indexOfAccount(this.lastAccount);
    }

    public int indexOfAccount(TradeAccountGroup account) {
        return account != null && this.accountList.size() > 0 ? this.accountList.indexOf(account) : -1;
    }

    /**
     * 递增版本号
     */
    public void bumpVersion() {
        // The upload runs first; the version then advances and the file is rewritten with the new
        // value.
        this.store.upload(this.store.buildUploadData(this.accountList));
        StringBuilder version = new StringBuilder();
        // The version goes up by one tenth through an integer: "1.0" becomes 10 + 1 = 11, then
        // "1.1"; "1.9" becomes 20, then "2.0". The dot is put back before the last digit.
        version.append(Integer.toString((int) (Double.parseDouble(this.version) * 10.0D) + 1));
        this.version = version.insert(version.toString().length() - 1, '.').toString();
        this.saveToFile();
    }

    @Override
    public void onNameChanged(String newName, String oldName) {
        // A null new name, or any change of user name, deletes the stored file and empties the
        // list.
        if (newName == null || !newName.equals(oldName)) {
            this.clearStorage();
        }

    }

    @Override
    public void onSidChanged(String newSid, String oldSid) {
    }

    @Override
    public String getUserLicense() {
        return "HkUsYYBInfoManager";
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    public boolean ensureLoaded() {
        // Loads only when the list is empty and the per-user file exists; the result is true
        // whenever at least one group is in memory afterwards.
        if (accountList.size() == 0) {
            if (fileExists(userFileName("weituo_gm.dat"))) {
                loadFromFile();
                if (accountList.size() <= 0) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }
        return true;
    }

    public boolean allValid() {
        // An empty list counts as invalid; otherwise every group must pass isValid.
        if (accountList.size() == 0) {
            return false;
        }
        for (int index = 0; index < accountList.size(); index++) {
            if (!((TradeAccountGroup) accountList.get(index)).isValid()) {
                return false;
            }
        }

        return true;
    }

    public void initOnLogin() {
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            String username = userInfo.getUserName();
            String userId = userInfo.getUserId();
            // Returns early for a blank user name, a null id, or an id that starts with "mt_";
            // when there is no user info at all, it still loads and requests.
            if (username == null || "".equals(username.trim()) || userId == null || userId.startsWith("mt_")) {
                return;
            }
        }

        // The local file is read before the server list is requested.
        loadFromFile();
        store.requestAccountList();
    }

    public boolean fileExists(String filePath) {
        // Paths are resolved inside the app's private files directory.
        return new File(HexinApplication.getInstance().getFilesDir(), filePath).exists();
    }

    private void deleteFile(String filePath) {
        File file = new File(HexinApplication.getInstance().getFilesDir(), filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public String userFileName(String fileName) {
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            StringBuilder path = new StringBuilder();
            // Prefixes the trimmed user id, so id "123" gives "123_weituo_gm.dat"; without user
            // info the bare name is used.
            path.append(userInfo.getUserId().trim());
            path.append("_");
            path.append(fileName);
            return path.toString();
        } else {
            return fileName;
        }
    }

    /**
     * Returns true whenever the file exists, even if reading or decoding fails; errors are only
     * logged.
     */
    private synchronized boolean loadFromFile() {
        boolean fileFound = false;
        String file = userFileName("weituo_gm.dat");
        if (fileExists(file)) {
            byte[] btData = null;
            InputStream fis = null;

            try {
                fis = FileStorage.openInputStream(HexinApplication.getInstance(), file);
                if (fis == null) {
                    return false;
                }

                ByteArrayOutputStream output = new ByteArrayOutputStream();

                int ch;
                // Reads the file byte by byte into memory, then has the cipher transform the whole
                // buffer in place before parsing.
                while ((ch = fis.read()) != -1) {
                    output.write(ch);
                }

                btData = output.toByteArray();
                cipher.crypt(btData, 0, btData.length, false);
                fis.close();
                fis = null;
            } catch (IOException e) {
                Logger.error("HkUsYYBInfoManager", "loadInfo 1 " + e.getMessage());
            } catch (Exception e) {
                Logger.error("HkUsYYBInfoManager", "loadInfo 1 " + e.getMessage());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Logger.error("HkUsYYBInfoManager", "loadInfo close " + e.getMessage());
                    }
                }
            }

            if (btData != null) {
                try {
                    ByteArrayInputStream byteIn = new ByteArrayInputStream(btData);
                    DataInputStream in = new DataInputStream(byteIn);

                    // The header holds the version, the last group's wtId and qsId, then the group
                    // count, in the same order saveToFile writes them.
                    this.version = in.readUTF();
                    String wtId = in.readUTF();
                    String qsId = in.readUTF();
                    int length = in.readInt();
                    // The list is cleared only when the file holds at least one group, so a count
                    // of zero keeps whatever is already in memory.
                    if (length > 0) {
                        this.accountList.clear();
                    }

                    for (int index = 0; index < length; index++) {
                        TradeAccountGroup account = new TradeAccountGroup();
                        account.qsUrl = in.readUTF();
                        account.qsName = in.readUTF();
                        account.qsTag = in.readUTF();
                        account.yybName = in.readUTF();
                        account.wtId = in.readUTF();
                        account.qsId = in.readUTF();
                        account.loginType = in.readUTF();
                        account.accountType = in.readUTF();
                        account.remark = in.readUTF();
                        // In each record, the selected account number and the account count come
                        // before yybFunc, as saveToFile writes them. The selection is applied
                        // after the accounts are added, so it can find them.
                        String selected = in.readUTF();
                        int infoCount = in.readInt();
                        account.yybFunc = in.readUTF();

                        for (int i = 0; i < infoCount; ++i) {
                            AccountInfo item = new AccountInfo();
                            item.readFrom(in);
                            account.addAccount(item);
                        }

                        account.setSelectedAccount(selected);
                        this.accountList.add(account);
                    }

                    // lastAccount is found by its keys in the freshly loaded list; a header saved
                    // with no last group holds empty keys.
                    this.lastAccount = this.findAccount(wtId, qsId);

                    in.close();
                    byteIn.close();

                } catch (IOException e) {
                    Logger.error("HkUsYYBInfoManager", "loadInfo  2 " + e.getMessage());
                } catch (Exception e) {
                    Logger.error("HkUsYYBInfoManager", "loadInfo  2 " + e.getMessage());
                }
            }

            fileFound = true;
        }

        return fileFound;
    }

    /**
     * 将账户列表序列化到本地文件
     */
    public final void saveToFile() {
        OutputStream fos = null;
        ByteArrayOutputStream byteOut = null;
        DataOutputStream out = null;

        try {
            byteOut = new ByteArrayOutputStream();
            out = new DataOutputStream(byteOut);
            // The layout matches loadFromFile field for field; any new field must go in at the
            // same position in both methods.
            out.writeUTF(this.version);
            out.writeUTF(this.lastAccount == null ? "" : this.lastAccount.wtId);
            out.writeUTF(this.lastAccount == null ? "" : this.lastAccount.qsId);
            int length = this.accountList.size();
            out.writeInt(length);

            for (int i = 0; i < length; ++i) {
                TradeAccountGroup account = (TradeAccountGroup) this.accountList.get(i);
                out.writeUTF(account.qsUrl);
                out.writeUTF(account.qsName);
                out.writeUTF(account.qsTag);
                out.writeUTF(account.yybName);
                out.writeUTF(account.wtId);
                out.writeUTF(account.qsId);
                out.writeUTF(account.loginType);
                out.writeUTF(account.accountType);
                out.writeUTF(account.remark);
                // Only the selected account's number is stored; a group with no selection writes
                // an empty string.
                String selectedId = account.selectedAccount == null ? "" : account.selectedAccount.getAccountNo();
                out.writeUTF(selectedId);
                out.writeInt(account.getAccounts().size());
                out.writeUTF(account.yybFunc);

                for (AccountInfo subItem : account.getAccounts()) {
                    subItem.writeTo(out);
                }
            }

            byte[] btData = byteOut.toByteArray();
            // The whole buffer is transformed in place with the flag set to true before writing;
            // loadFromFile calls the same cipher with false.
            cipher.crypt(btData, 0, btData.length, true);
            String file = "weituo_gm.dat";

            // Builds the same user-prefixed name that userFileName returns.
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(userInfo.getUserId().trim());
                sb.append("_");
                sb.append(file);
                file = sb.toString();
            }

            fos = FileStorage.openOutputStream(HexinApplication.getInstance(), file);
            DataOutputStream oos = new DataOutputStream(fos);
            oos.write(btData);
            // Write errors are logged, not thrown; the finally block closes whichever streams are
            // still open.
            if (fos != null) {
                fos.close();
                fos = null;
            }
        } catch (IOException e) {
            Logger.error("HkUsYYBInfoManager", "saveInfo IOException " + e.getMessage());
        } catch (Exception e) {
            Logger.error("HkUsYYBInfoManager", "saveInfo Exception " + e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }

                if (byteOut != null) {
                    byteOut.close();
                    byteOut = null;
                }

                if (out != null) {
                    out.close();
                    out = null;
                }
            } catch (IOException e) {
                Logger.error("HkUsYYBInfoManager", "saveInfo Do nothing IOException:" + e.getMessage());
            }

        }

    }

    void mergeAccounts(ArrayList accountList) {
        // lastAccount is pointed at the matching object in the incoming list, or null when there
        // is none, so it stays an element of the list replaceAccounts installs.
        if (this.lastAccount != null) {
            this.lastAccount = TradeAccountGroup.isEnabledFlag(this.lastAccount.accountType) ? this.findInList(accountList, this.lastAccount.qsId) : this.findInListByBoth(accountList, this.lastAccount.qsId, this.lastAccount.wtId);
        }

        // Copies each current group's selected account number onto its counterpart in the incoming
        // list, matching on qsId alone for enabled-flag groups and on qsId plus wtId otherwise.
        // Example: if the old group qsId 90001 / wtId 1057 has account A selected, the new
        // 90001/1057 group selects A.
        if (this.accountList.size() > 0 && accountList.size() > 0) {
            Iterator iter = this.accountList.iterator();

            while (iter.hasNext()) {
                TradeAccountGroup entry = (TradeAccountGroup) iter.next();
                AccountInfo sourceAccount = entry.getSelectedAccount();
                TradeAccountGroup targetAccount;
                if (TradeAccountGroup.isEnabledFlag(entry.accountType)) {
                    targetAccount = this.findInList(accountList, entry.qsId);
                } else {
                    targetAccount = this.findInListByBoth(accountList, entry.qsId, entry.wtId);
                }

                if (sourceAccount != null && targetAccount != null) {
                    targetAccount.setSelectedAccount(sourceAccount.getAccountNo());
                }
            }

        }
    }

    private void replaceAccounts(ArrayList accountList) {
        if (accountList != null) {
            // The merge must run before clear, because it reads the selections from the old
            // groups.
            this.mergeAccounts(accountList);
            this.accountList.clear();
            this.accountList.addAll(accountList);
            this.saveToFile();
            if (this.isTradePage()) {
                // On a trade page other than 2628, code 9 is posted with no data.
                if (MiddlewareProxy.getUiManager().getCurrentPage().getPageId() != 2628) {
                    this.sendDataMessage(null);
                }
            }

        }
    }

    /**
     * 清空本地存储
     */
    final void clearStorage() {
        String file = userFileName("weituo_gm.dat");

        // Resets only the file, the list and the version; selectedAccount and lastAccount are left
        // unchanged.
        if (this.fileExists(file)) {
            this.deleteFile(file);
        }

        this.accountList.clear();
        this.version = "1.0";
    }

    final void refreshRuntimeData() {
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            // Sends a change notice with type 4 and argument 2, but only when a runtime data
            // manager exists.
            MiddlewareProxy.getmRuntimeDataManager().notifyDataChanged(4, HexinApplication.getInstance(), 2);
        }

    }

    public String getLastCode() {
        return this.lastAccount == null ? "" : this.lastAccount.qsId;
    }

    public String getSelectedCode() {
        return this.selectedAccount == null ? "" : this.selectedAccount.qsId;
    }

    public boolean selectByCode(String code) {
        // Returns true without searching when lastAccount already has this qsId. Otherwise the
        // first group with that qsId becomes lastAccount; a false result leaves lastAccount
        // unchanged.
        if (code == null) {
            return false;
        } else if (this.lastAccount != null && code.equals(this.lastAccount.qsId)) {
            return true;
        } else {
            Iterator iter = this.accountList.iterator();

            TradeAccountGroup entry;
            do {
                if (!iter.hasNext()) {
                    return false;
                }

                entry = (TradeAccountGroup) iter.next();
            } while (!code.equals(entry.qsId));

            this.lastAccount = entry;
            return true;
        }
    }

    public void loadOrInit() {
        // Unlike ensureLoaded, a missing file leads to initOnLogin, which loads and also requests
        // the server list.
        if (accountList.size() == 0) {
            if (fileExists(userFileName("weituo_gm.dat"))) {
                loadFromFile();
            } else {
                initOnLogin();
            }
        }
    }
}
