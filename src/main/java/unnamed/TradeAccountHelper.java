/*
 * Static helpers over the broker groups that WeituoYybManager holds: they list sync-enabled
 * accounts, turn sync on or off, find an account's group and send ActionRequest objects through
 * MiddlewareProxy to open pages or select an account. loadCapitalAccountEntry joins these steps,
 * first loading or resyncing group info, then choosing a page by how many sync-enabled accounts
 * there are. Per-user values live in the "_sp_selfcode_tip" preferences under keys from
 * buildUserKey, saved as "_"-joined fields ending in a millisecond time and read back only while
 * that time is recent. readCapitalAccountId decrypts a saved file and keeps its ID only for the
 * user recorded with it.
 */
package unnamed;

import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * TradeAccountHelper - helpers for trade account selection, the capital account
 * entry and the cached holdings info
 */
public class TradeAccountHelper {

    /** Cipher key for the capital account file (placeholder) */
    private static final byte[] keyBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static boolean enabled = false;

    /**
     * Get the sync-enabled accounts of all groups, the current account first
     */
    public static List getLoggedAccounts() {
        // Every group is walked in list order and each non-null, sync-enabled account is kept; the
        // result is never null, so an empty or missing group list gives an empty list.
        List yybList = WeituoYybManager.getInstance().getYybList();
        List loggedAccounts = new ArrayList();

        if (yybList != null) {
            int yybCount = yybList.size();
            for (int i = 0; i < yybCount; i++) {
                BrokerAccountGroup yyb = (BrokerAccountGroup) yybList.get(i);
                ArrayList accountList = yyb.getAccountList();
                if (accountList != null) {
                    Iterator iterator = accountList.iterator();
                    while (iterator.hasNext()) {
                        AccountInfo2 account = (AccountInfo2) iterator.next();
                        if (account != null && account.isSyncEnabled()) {
                            if (isCurrentAccount(account)) {
                                // The current account is inserted at index 0 rather than appended;
                                // if two accounts in different groups share the selected number,
                                // the one found later ends up first.
                                loggedAccounts.add(0, account);
                            } else {
                                loggedAccounts.add(account);
                            }
                        }
                    }
                }
            }
        }
        return loggedAccounts;
    }

    /**
     * Enable sync for available normal accounts
     * Returns count of modified accounts
     */
    public static int activateAvailableAccounts() {
        int modifiedCount = 0;
        List yybList = WeituoYybManager.getInstance().getYybList();

        if (yybList != null) {
            int yybCount = yybList.size();
            boolean needsUpdate = false;

            for (int i = 0; i < yybCount; i++) {
                BrokerAccountGroup yyb = (BrokerAccountGroup) yybList.get(i);
                ArrayList accountList = yyb.getAccountList();
                if (accountList != null && accountList.size() > 0) {
                    Iterator iterator = accountList.iterator();
                    while (iterator.hasNext()) {
                        AccountInfo2 account = (AccountInfo2) iterator.next();
                        // Only normal-nature accounts that are off and have a positive last update
                        // time are turned on, so an account never updated stays off; each one
                        // turned on adds one to the count.
                        if (account != null && account.isNormalNature() &&
                                !account.isSyncEnabled() && account.getLastUpdateTime() > 0L) {
                            account.setSyncEnabled(true);
                            modifiedCount++;
                            needsUpdate = true;
                        }
                    }
                }
            }

            // The manager is refreshed once after the whole walk, and not at all when nothing
            // changed, rather than once per account.
            if (needsUpdate) {
                WeituoYybManager.getInstance().refreshIfChanged();
            }
        }
        return modifiedCount;
    }

    /**
     * Disable sync for specified account
     */
    public static void deactivateAccount(AccountInfo2 targetAccount) {
        // A null target, or one with no account number, does nothing.
        if (targetAccount != null && targetAccount.getAccountNo() != null) {
            List yybList = WeituoYybManager.getInstance().getYybList();

            if (yybList != null) {
                int yybCount = yybList.size();
                for (int i = 0; i < yybCount; i++) {
                    BrokerAccountGroup yyb = (BrokerAccountGroup) yybList.get(i);
                    ArrayList accountList = yyb.getAccountList();
                    if (accountList != null) {
                        Iterator iterator = accountList.iterator();
                        while (iterator.hasNext()) {
                            AccountInfo2 account = (AccountInfo2) iterator.next();
                            // Matching is by account number alone among enabled normal accounts,
                            // and the return after the first match means an account with the same
                            // number in a later group stays enabled.
                            if (account != null && account.isSyncEnabled() &&
                                    account.isNormalNature() &&
                                    account.getAccountNo().equals(targetAccount.getAccountNo())) {
                                account.setSyncEnabled(false);
                                WeituoYybManager.getInstance().refreshIfChanged();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enable sync for specified account
     */
    public static void activateAccount(AccountInfo2 account) {
        // Acts on the passed object itself without looking it up in the groups; an account already
        // enabled or not of normal nature is left alone and no refresh is made.
        if (account != null && !account.isSyncEnabled() && account.isNormalNature()) {
            account.setSyncEnabled(true);
            WeituoYybManager.getInstance().refreshIfChanged();
        }
    }

    /**
     * Check if account matches the currently selected trade account
     */
    public static boolean isCurrentAccount(AccountInfo2 account) {
        String selectedAccountNo = MiddlewareProxy.getCurrentAccount();
        // Besides the number match, this needs the session not to be expired, so once
        // isCurrentAccountExpired is true no account counts as current and getLoggedAccounts keeps
        // plain group order.
        return (account != null && selectedAccountNo != null &&
                account.getAccountNo().equals(selectedAccountNo) &&
                !isCurrentAccountExpired());
    }

    /**
     * Check if current account session has expired
     */
    public static boolean isCurrentAccountExpired() {
        boolean expired = false;
        AccountInfo2 currentAccount = MiddlewareProxy.getCurrentAccountInfo();

        if (currentAccount != null) {
            // Expiry compares the selected fund account group's latest account with the current
            // account; with no current account, no selected group or no latest account the result
            // stays false.
            TradeAccountGroup fundAccount = TradeAccountManager.getInstance().getSelectedAccount();
            if (fundAccount != null) {
                AccountInfo latestAccount = fundAccount.getLatestAccount();
                if (latestAccount != null && currentAccount != null && latestAccount != null) {
                    long currentLastUpdate = currentAccount.getLastUpdateTime();
                    long latestLastUsed = latestAccount.getLastUsedTime();
                    // A last-used time of 0 never expires the session. Example: current last
                    // update 1000 and latest last used 1500 gives expired; latest last used 900
                    // gives not expired.
                    if (latestLastUsed != 0L && latestLastUsed > currentLastUpdate) {
                        expired = true;
                    }
                }
            }
        }
        return expired;
    }

    /**
     * Format a number to two decimal places
     */
    public static String formatTwoDecimals(double value) {
        // The pattern always keeps two decimals with at least one integer digit: 3.14159 gives
        // "3.14", 2 gives "2.00", 0.5 gives "0.50"; the decimal separator follows the default
        // locale.
        DecimalFormat fmt = new DecimalFormat("0.00");
        return fmt.format(value);
    }

    /**
     * Format a time value for display
     */
    public static String formatTimeText(long timeValue) {
        String timeText;
        // Zero or a negative time shows the fixed text instead of a formatted date.
        if (timeValue <= 0L) {
            timeText = "12小时前";
        } else {
            // The pattern begins with a space, so the result is a space then month-day and 24-hour
            // time, in the device's time zone.
            SimpleDateFormat fmt = new SimpleDateFormat(" MM-dd HH:mm", Locale.getDefault());
            timeText = fmt.format(new Date(timeValue));
        }
        return timeText;
    }

    /**
     * Build a Hashtable from active account's pending item
     */
    public static Hashtable buildAccountTable(AccountInfo2 account) {
        Hashtable result = null;
        // Null comes back unless the account is sync-enabled and has a state holder; whether it is
        // the current account is passed on to getSyncPair.
        if (account != null && account.isSyncEnabled()) {
            boolean isSelected = isCurrentAccount(account);
            PendingItemCache pendingItemCache = account.getStateHolder();
            if (pendingItemCache != null) {
                result = pendingItemCache.getSyncPair(isSelected);
            }
        }
        return result;
    }

    /**
     * Navigate to account selection UI page with "-1" as account
     */
    public static void openAccountSelectPage() {
        ActionRequest action = new ActionRequest(1, 2250);
        // Called off the main thread, the action is made synchronous; on the main thread it keeps
        // its default mode.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            action.setAsync(false);
        }
        // The parameter is the text "-1" instead of an account, the same text hasNoCapitalAccount
        // compares the saved capital ID with.
        action.setParam(new ActionEntity(51, "-1"));
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Switch selected trading account
     */
    public static boolean switchToAccount(AccountInfo2 targetAccount) {
        boolean success = true;
        ActionRequest action = new ActionRequest(1, 2250);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            action.setAsync(false);
        }
        // The action is built before the check, but for a null target it is never sent and false
        // is returned; any other target returns true once the action is sent.
        if (targetAccount != null) {
            action.setParam(new ActionEntity(51, targetAccount));
            MiddlewareProxy.executorAction(action);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Open broker account page
     */
    public static boolean openCapitalAccountPage() {
        // A behavior event is reported before the page action is sent; the result is always true.
        BehaviorReporter.reportText("page.wodezichan.zijinzhanghu");
        ActionRequest action = new ActionRequest(1, 2251);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            action.setAsync(false);
        }
        MiddlewareProxy.executorAction(action);
        return true;
    }

    /**
     * Find the BrokerAccountGroup containing the given AccountInfo2
     */
    public static BrokerAccountGroup findAccountGroup(AccountInfo2 targetAccount) {
        BrokerAccountGroup result = null;

        if (targetAccount != null) {
            List yybList = WeituoYybManager.getInstance().getYybList();
            if (yybList != null) {
                int yybCount = yybList.size();
                for (int i = 0; i < yybCount; i++) {
                    BrokerAccountGroup yyb = (BrokerAccountGroup) yybList.get(i);
                    ArrayList accountList = yyb.getAccountList();
                    if (accountList != null && accountList.size() > 0) {
                        Iterator iterator = accountList.iterator();
                        while (iterator.hasNext()) {
                            AccountInfo2 account = (AccountInfo2) iterator.next();
                            // Both number and nature must match, so one account number can sit in
                            // groups of different natures; the first matching group in list order
                            // wins, and null means none matched.
                            if (account != null && account.getAccountNo() != null &&
                                    account.getAccountNo().equals(targetAccount.getAccountNo()) &&
                                    account.getAccountNature() == targetAccount.getAccountNature()) {
                                return yyb;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Select and load complete account information
     */
    public static void selectAccount(AccountInfo2 account, boolean syncToCloud, boolean useCache) {
        BrokerAccountGroup yyb = findAccountGroup(account);

        // With no group for the account, which includes a null account, or a group that is not
        // complete, a different action is sent instead and nothing is selected.
        if (yyb == null || !yyb.isComplete()) {
            ActionRequest action = new ActionRequest(1, 2602);
            action.setParam(new ActionParam(38, null));
            MiddlewareProxy.executorAction(action);
            return;
        }

        // The group is made the last one and its selection set before the request is built,
        // because the request carries the group itself as its payload.
        WeituoYybManager.getInstance().setLastYyb(yyb);
        yyb.selectAccount(account.getAccountNo(), account.getAccountType(), account.getAccountNature());

        ActionRequest action = new ActionRequest(0, 2638);
        PendingRequest requestData = new PendingRequest();
        requestData.request = yyb;

        // syncToCloud sets both request flags on the action, while useCache marks the payload's
        // retryFlag; either can be set alone.
        if (syncToCloud) {
            action.setRequestFlags(true, true);
        }
        if (useCache) {
            requestData.retryFlag = true;
        }

        action.setParam(new ActionEntity(0, requestData));
        MiddlewareProxy.executorAction(action);
    }

    /**
     * Open holdings page
     */
    public static void openHoldingsPage() {
        ActionRequest actionRequest = new ActionRequest(1, 2644);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Open order list page
     */
    public static void openOrderListPage() {
        ActionRequest actionRequest = new ActionRequest(1, 2252);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Load capital account entry point
     */
    public static boolean loadCapitalAccountEntry() {
        boolean handled = true;

        // A temporary user gets a login action and true back, without any loading or page choice.
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
        } else {
            refreshAccountIfStale();
            WeituoYybManager tm = WeituoYybManager.getInstance();
            // When loadInfoIfEmpty returns false the info is reloaded with notification; otherwise
            // a login request is sent if not every group is synced or the interval check on
            // "sp_key_yybdetail_requesttime" reports 86400000 ms, 24 hours, passed.
            if (!tm.loadInfoIfEmpty()) {
                tm.reloadInfoAndNotify(true);
            } else {
                if (!tm.isAllSynced() || HexinUtils.judgeIntervalTimeOver("_sp_request_time", "sp_key_yybdetail_requesttime", 86400000L)) {
                    tm.loginWithParams(true, 2019, 2019, 1803, MiddlewareProxy.getUserInfo().getAccount());
                }
            }

            List loggedAccounts = getLoggedAccounts();
            // The page follows the number of sync-enabled accounts: none opens the account select
            // page when the user has chosen no capital account, else the order list; exactly one
            // opens holdings if a stored account prefix exists, else switches to that account;
            // more than one opens holdings.
            int count = loggedAccounts.size();
            if (count <= 0) {
                if (hasNoCapitalAccount()) {
                    openAccountSelectPage();
                } else {
                    openOrderListPage();
                }
            } else if (count == 1) {
                String accountPrefix = getStoredAccountPrefix();
                if (!TextUtils.isEmpty(accountPrefix)) {
                    openHoldingsPage();
                } else {
                    // getLoggedAccounts holds no null entries, so this switch sends its action and
                    // handled stays true.
                    handled = switchToAccount((AccountInfo2) loggedAccounts.get(0));
                }
            } else if (count > 1) {
                openHoldingsPage();
            } else {
                handled = false;
            }
        }

        return handled;
    }

    /**
     * Check if user has not selected any capital account
     */
    public static boolean hasNoCapitalAccount() {
        // True only when the capital page flag is set and the saved ID reads back as "-1"; a
        // missing file, another user's file or a flag never set all give false.
        return hasUsedCapitalFlag() && ("-1".equals(readCapitalAccountId()));
    }

    /**
     * Check if user has previously entered capital account page
     */
    public static boolean hasUsedCapitalFlag() {
        // The flag defaults to false when it was never stored.
        return PreferenceUtil.getBoolean(HexinApplication.getInstance(), "_sp_trade_capital", "mycapital_have_used", false);
    }

    /**
     * Read selected capital account ID from encrypted file
     */
    public static String readCapitalAccountId() {
        String accountId = null;
        byte[] encryptedData = null;

        try {
            InputStream inputStream = FileStorage.openInputStream(MiddlewareProxy.getUiManager().getActivity(), "captial_accourt.dat");
            // A null stream, meaning no file to read, returns null at once.
            if (inputStream == null) {
                return accountId;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The whole file is copied one byte at a time into memory, and crypt then runs over
            // the full buffer with false as its last argument before it is parsed.
            while (true) {
                int data = inputStream.read();
                if (data == -1) {
                    break;
                }
                byteArrayOutputStream.write(data);
            }
            ByteCipher byteCipher = new ByteCipher(keyBytes);
            encryptedData = byteArrayOutputStream.toByteArray();
            byteCipher.crypt(encryptedData, 0, encryptedData.length, false);
            inputStream.close();
        } catch (Exception e) {
            // Ignore errors
        }

        // Any read or crypt failure is swallowed; if reading failed before the buffer was taken,
        // nothing is parsed and null results.
        if (encryptedData != null) {
            try {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(encryptedData);
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                // The buffer holds two modified-UTF-8 strings, a version then the ID; only version
                // "1.0" yields an ID, and any other version or a short buffer leaves null.
                String version = dataInputStream.readUTF();
                if ("1.0".equals(version)) {
                    accountId = dataInputStream.readUTF();
                }
                dataInputStream.close();
                byteArrayInputStream.close();
            } catch (Exception e) {
                // Ignore errors
            }
        }

        // The ID is dropped unless the user ID saved under "mycapital_userid" equals the current
        // user's, so another user's saved choice is not returned; no current user also gives null.
        if (accountId != null) {
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo == null || !getCapitalUserId().equals(userInfo.getUserId())) {
                accountId = null;
            }
        }

        return accountId;
    }

    /**
     * Get user ID from saved broker account
     */
    public static String getCapitalUserId() {
        return PreferenceUtil.getString(MiddlewareProxy.getUiManager().getActivity(), "_sp_trade_capital", "mycapital_userid");
    }

    /**
     * Check if position guide tip should be shown
     */
    public static boolean needsPositionTip(int tipType) {
        String guideKey = "chicang_yindao_shuaxin_tip";
        // Types 2 and 3 pick their own keys and every other type falls back to the refresh tip
        // key.
        switch (tipType) {
            case 2: guideKey = "chicang_yindao_delete_tip"; break;
            case 3: guideKey = "chicang_yindao_zixuan_tip"; break;
        }
        // The tip is needed until its flag is stored as true; a flag never stored reads as false,
        // so the answer is true.
        return !PreferenceUtil.getBoolean(HexinApplication.getInstance(),
                "_sp_selfcode_tip", guideKey, false);
    }

    /**
     * Truncate stock name to max 5 characters
     */
    public static String truncateStockName(String name) {
        if (!TextUtils.isEmpty(name)) {
            // Names of five characters or fewer, and null or empty names, come back unchanged.
            // Example: "ABCD(EF" is cut to "ABCD(" and, since it now ends in "(", to "ABCD".
            if (name.length() > 5) {
                name = name.substring(0, 5);
                int len = name.length();
                if (name.lastIndexOf("(") == len - 1) {
                    name = name.substring(0, len - 1);
                }
            }
        }
        return name;
    }

    /**
     * Reset runtime trading state
     */
    public static void resetRuntimeData() {
        RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
        if (rdm != null) {
            // Sets the status to -1; nothing happens when there is no runtime data manager.
            rdm.setCurrentStatus(-1);
        }
    }

    /**
     * Format value - returns "--" if not numeric or null
     */
    public static String formatNumericOrDash(String value) {
        String result = value;
        // Null, empty or non-numeric text becomes "--"; numeric text is returned as given.
        if (TextUtils.isEmpty(value) || !HexinUtils.isNumerical(value)) {
            result = "--";
        }
        return result;
    }

    /**
     * Check if stored account info is stale (>12 hours)
     */
    public static void refreshAccountIfStale() {
        boolean needsRefresh = true;
        // The stored value is expected as "prefix_time" with the time in milliseconds; without a
        // user ID, a stored value, exactly two parts or a numeric time, the data counts as stale.
        String tipKey = buildUserKey("sp_key_chicang_ifund_account");
        if (!TextUtils.isEmpty(tipKey)) {
            String storedTip = PreferenceUtil.getString("_sp_selfcode_tip", tipKey);
            if (!TextUtils.isEmpty(storedTip)) {
                String[] parts = storedTip.split("_");
                if (parts != null && parts.length == 2) {
                    String timestamp = parts[1];
                    if (HexinUtils.isNumerical(timestamp)) {
                        long storedTime = Long.parseLong(timestamp);
                        // 43200000 ms is 12 hours: a value saved 11 hours ago is fresh, one saved
                        // 13 hours ago is stale. A prefix holding "_" splits into more than two
                        // parts and so always counts as stale.
                        if (System.currentTimeMillis() - storedTime < 43200000L) {
                            needsRefresh = false;
                        }
                    }
                }
            }
        }
        if (needsRefresh) {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null && uiManager.getActivity() != null) {
                ThreadPool.getInstance().execute(new EmptyTask());
            }
        }
    }

    /**
     * Get stored account prefix from SharedPreferences
     */
    public static String getStoredAccountPrefix() {
        String prefix = "";
        String tipKey = buildUserKey("sp_key_chicang_ifund_account");
        if (!TextUtils.isEmpty(tipKey)) {
            String storedTip = PreferenceUtil.getString("_sp_selfcode_tip", tipKey);
            if (!TextUtils.isEmpty(storedTip)) {
                String[] parts = storedTip.split("_");
                if (parts != null && parts.length == 2) {
                    // Reads the same key as refreshAccountIfStale; "abc_12345" gives "abc", and
                    // any other shape, or no user, gives the empty string, never null.
                    prefix = parts[0];
                }
            }
        }
        return prefix;
    }

    /**
     * Save earnings/loss info to SharedPreferences
     */
    public static void saveYkInfo(QuoteInfo quote) {
        if (quote != null && quote.isValid()) {
            String ykKey = buildUserKey("sp_key_chicang_ifund_account_ykinfo");
            String syncKey = buildUserKey("sp_key_chicang_ifund_account_sync");
            if (!TextUtils.isEmpty(ykKey)) {
                // Nothing is stored without a valid quote and a user ID. Seven fields are joined
                // with "_" in the order code, name, open, lastPrice, volume, low, save time;
                // loadYkInfo depends on these positions, and a field holding "_" makes the split
                // longer than seven so the record is never read back.
                StringBuffer data = new StringBuffer();
                data.append(quote.code).append("_");
                data.append(quote.name).append("_");
                data.append(quote.open).append("_");
                data.append(quote.lastPrice).append("_");
                data.append(quote.volume).append("_");
                data.append(quote.low).append("_");
                data.append(System.currentTimeMillis());
                PreferenceUtil.putString("_sp_selfcode_tip", ykKey, data.toString());
                // The sync flag is set together with the record, and clearYkInfo removes both.
                PreferenceUtil.putBoolean("_sp_selfcode_tip", syncKey, true);
            }
        }
    }

    /**
     * Load earnings/loss info from SharedPreferences
     */
    public static QuoteInfo loadYkInfo(String code) {
        QuoteInfo quoteInfo = null;
        if (!TextUtils.isEmpty(code)) {
            String ykKey = buildUserKey("sp_key_chicang_ifund_account_ykinfo");
            String ykData = PreferenceUtil.getString("_sp_selfcode_tip", ykKey);
            if (!TextUtils.isEmpty(ykData)) {
                String[] parts = ykData.split("_");
                // Only a record of exactly seven parts is used; anything else returns null.
                if (parts != null && parts.length == 7) {
                    String savedCode = parts[0];
                    String timestamp = parts[6];
                    String ykValue = parts[3];
                    String ykRate = parts[5];
                    // The record is returned only for the same code, saved today by the device's
                    // calendar and less than 7200000 ms, two hours, ago. Example: saved at 09:00
                    // and read at 10:30 passes; read at 11:30 it fails.
                    if (code.equals(savedCode) && HexinUtils.isNumerical(timestamp) &&
                            isSameDay(Long.parseLong(timestamp)) &&
                            System.currentTimeMillis() - Long.parseLong(timestamp) < 7200000L) {
                        quoteInfo = new QuoteInfo();
                        quoteInfo.code = savedCode;
                        quoteInfo.name = parts[1];
                        quoteInfo.open = parts[2];
                        quoteInfo.volume = parts[4];
                        quoteInfo.lastPrice = ykValue;
                        quoteInfo.high = timestamp;
                        quoteInfo.low = ykRate;
                    }
                }
            }
        }
        return quoteInfo;
    }

    /**
     * Clear saved yield info from SharedPreferences
     */
    public static void clearYkInfo() {
        String ykKey = buildUserKey("sp_key_chicang_ifund_account_ykinfo");
        String syncKey = buildUserKey("sp_key_chicang_ifund_account_sync");
        if (!TextUtils.isEmpty(ykKey)) {
            PreferenceUtil.remove("_sp_selfcode_tip", ykKey);
        }
        if (!TextUtils.isEmpty(syncKey)) {
            PreferenceUtil.remove("_sp_selfcode_tip", syncKey);
        }
    }

    /**
     * Check if sync completed flag is set
     */
    public static boolean isSyncFlagSet() {
        boolean synced = false;
        String syncKey = buildUserKey("sp_key_chicang_ifund_account_sync");
        // Only a null key is checked here; buildUserKey returns null, not empty, when it cannot
        // build one, so without a user the answer is false.
        if (syncKey != null) {
            synced = PreferenceUtil.getBoolean("_sp_selfcode_tip", syncKey, false);
        }
        return synced;
    }

    /**
     * Build user-specific SharedPreferences key
     */
    public static String buildUserKey(String keyName) {
        String prefKey = null;
        String userId = MiddlewareProxy.getUserId();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(keyName)) {
            // Example: user "u1" and key "k" give "u1_k"; an empty user ID or key name gives null,
            // which callers treat as nothing stored.
            prefKey = userId + "_" + keyName;
        }
        return prefKey;
    }

    /**
     * Check if the timestamp falls on today's calendar day
     */
    public static boolean isSameDay(long timestamp) {
        boolean same = false;
        // Today's year, month and day are read first, then the same Calendar is moved to the
        // timestamp; both use the default time zone, so two times on either side of local midnight
        // count as different days.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTimeInMillis(timestamp);
        int cmpYear = cal.get(Calendar.YEAR);
        int cmpMonth = cal.get(Calendar.MONTH);
        int cmpDay = cal.get(Calendar.DAY_OF_MONTH);
        if (currentYear == cmpYear && currentMonth == cmpMonth && currentDay == cmpDay) {
            same = true;
        }
        return same;
    }

    /**
     * Format date string from yyyyMMdd to (MM-dd) format
     */
    public static String formatDateSuffix(String inputDate) {
        String result = "";
        // Only an eight-character numeric string is used: "12345678" becomes "(56-78)"; anything
        // else gives the empty string.
        if (!TextUtils.isEmpty(inputDate) && inputDate.length() == 8 && HexinUtils.isNumerical(inputDate)) {
            String month = inputDate.substring(4, 6);
            String day = inputDate.substring(6, inputDate.length());
            result = "(" + month + "-" + day + ")";
        }
        return result;
    }
}
