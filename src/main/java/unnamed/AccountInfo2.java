/*
 * Holds one account's stored fields (number, password, type, real name, fund account,
 * save-password flag, nature, sync flag) together with per-login state (token, secondary key,
 * session, token cache, timestamp, logged-in flag). The stored fields come either from a
 * DataInputStream read in a fixed order or from a JSONObject by key, and saveToJson writes the
 * same keys back; both load paths then reload the PendingItemCache tied to this account.
 * resetSession drops the per-login state, while markActive and markInvalid stamp the current time
 * and flag the holder for sync. Display helpers shorten account numbers and names to their last
 * four characters.
 */
package unnamed;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo2 extends BaseAccount {

    private String token;
    /**
     * Exposed as getSessionKey; AccountSwitchManager logs in directly when this is non-empty
     * instead of binding or opening a login page.
     */
    private String secondaryKey;
    private String userId;
    private String accountType;
    private String password;
    private String trueName;
    private String fundAccount;
    private boolean savePassword;
    private CredentialSession session;
    private CachedToken tokenCache;
    private boolean needRefresh;
    /**
     * Milliseconds since the epoch, set by markActive and markInvalid and zeroed by resetSession;
     * the list adapter compares it to mark the selected row, and zero never counts as selected.
     */
    private long lastUpdateTime;
    /**
     * Defaults to 1; value 2 makes isCreditAccount true, 1 or 5 make isNormalNature true, and
     * matches compares it exactly.
     */
    private int accountNature;
    private boolean syncEnabled;
    /**
     * Created in the constructor with this account as its owner, so it is never null; both loaders
     * and clearState reload it.
     */
    private PendingItemCache stateHolder;
    /**
     * Set true by markInvalid, false by markActive and resetSession.
     */
    private boolean loggedIn;

    private boolean pendingFlag;

    public boolean hasPendingFlag() {
        return this.pendingFlag;
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    /**
     * Starts with no session state and nature 1, so a fresh account counts as normal until a
     * loader overwrites the nature.
     */
    public AccountInfo2() {
        token = null;
        savePassword = false;
        session = null;
        tokenCache = null;
        lastUpdateTime = 0;
        needRefresh = false;
        accountNature = 1;
        syncEnabled = false;
        loggedIn = false;
        pendingFlag = false;
        stateHolder = new PendingItemCache(this);
    }

    /**
     * Keeps only the last four characters behind two asterisks, so "12345678" becomes "**5678";
     * strings of four characters or fewer come back unchanged, and null or empty gives "--".
     */
    public static String maskAccount(String account) {
        String displayStr = null;
        if (!TextUtils.isEmpty(account)) {
            int length = account.length();
            displayStr = length > 4 ? "**" + account.substring(length - 4, length) : account;
        } else {
            displayStr = "--";
        }
        return displayStr;
    }

    /**
     * Reads the eight fields in the same order saveToJson lists its keys, so the stream must have
     * been written in that order with matching writeUTF, writeBoolean and writeInt calls. On an
     * IOException the trace is printed, fields read so far stay set, and userId and the holder
     * reload are skipped.
     */
    public void loadFromStream(String userId, DataInputStream input) {
        try {
            this.accountNo = input.readUTF();
            this.password = input.readUTF();
            this.accountType = input.readUTF();
            this.trueName = input.readUTF();
            this.fundAccount = input.readUTF();//资金账号
            this.savePassword = input.readBoolean();
            this.accountNature = input.readInt();
            this.syncEnabled = input.readBoolean();

            this.userId = userId;
            this.stateHolder.loadCache();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys fall back to the opt defaults of empty string, false or 0, so an object without
     * "accnature" leaves nature 0 rather than the constructor's 1. Nothing here can fail part-way,
     * so userId and the holder reload always run.
     */
    public void loadFromJson(String userId, JSONObject obj) {
        this.accountNo = obj.optString("acc");
        this.password = obj.optString("compwd");
        this.accountType = obj.optString("acctype");
        this.trueName = obj.optString("truename");
        this.fundAccount = obj.optString("zjzh");//资金账号
        this.savePassword = obj.optBoolean("savecompwd");
        this.accountNature = obj.optInt("accnature");
        this.syncEnabled = obj.optBoolean("issynccc");

        this.userId = userId;
        this.stateHolder.loadCache();
    }

    /**
     * Null or empty strings are written as "" so every key is present when loadFromJson reads it
     * back; on a JSONException the trace is printed and keys already put stay in obj.
     */
    public void saveToJson(JSONObject obj) {
        try {
            obj.put("acc", TextUtils.isEmpty(this.accountNo) ? "" : this.accountNo);
            obj.put("compwd", TextUtils.isEmpty(this.password) ? "" : this.password);
            obj.put("acctype", TextUtils.isEmpty(this.accountType) ? "" : this.accountType);
            obj.put("truename", TextUtils.isEmpty(this.trueName) ? "" : this.trueName);
            obj.put("zjzh", TextUtils.isEmpty(this.fundAccount) ? "" : this.fundAccount);//资金账号
            obj.put("savecompwd", this.savePassword);
            obj.put("accnature", this.accountNature);
            obj.put("issynccc", this.syncEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PendingItemCache getStateHolder() {
        return this.stateHolder;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * True only when number, type and nature all equal this account's; a null id or type never
     * matches, even when this account's own fields are null.
     */
    public boolean matches(String accId, String accType, int type) {
        return accId != null && accType != null && accId.equals(this.accountNo) && accType
                .equals(this.accountType) && type == this.accountNature;
    }

    /**
     * Clears every per-login value but keeps the stored credentials and stateHolder, so the
     * account can be logged in again later.
     */
    public void resetSession() {
        this.secondaryKey = null;
        this.token = null;
        this.lastUpdateTime = 0;
        this.session = null;
        this.tokenCache = null;
        this.loggedIn = false;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    /**
     * Stamps the current time, sets loggedIn to false and tells the holder a sync is due;
     * markInvalid does the same but sets loggedIn to true.
     */
    public void markActive() {
        this.loggedIn = false;
        this.lastUpdateTime = System.currentTimeMillis();
        this.stateHolder.markPendingSync();
    }

    public void markInvalid() {
        this.loggedIn = true;
        this.lastUpdateTime = System.currentTimeMillis();
        this.stateHolder.markPendingSync();
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSavePassword() {
        return this.savePassword;
    }

    public void setSavePassword(boolean isSave) {
        this.savePassword = isSave;
    }

    public String getPassword() {
        return this.password;
    }

    public String getSessionKey() {
        return this.secondaryKey;
    }

    public String getAccountType() {
        return this.accountType;
    }

    /**
     * Parses the type string as a decimal int; a null or non-numeric type such as "A1" yields 0
     * because the exception is swallowed.
     */
    public int getAccountTypeCode() {
        int typeCode = 0;
        try {
            typeCode = Integer.parseInt(this.accountType);
        } catch (Exception e) {
        }
        return typeCode;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String toString() {
        return "acc=" + this.accountNo + ",acct=" + this.accountType;
    }

    public CredentialSession getSession() {
        return this.session;
    }

    public void setSession(CredentialSession session) {
        this.session = session;
    }

    public boolean isNeedRefresh() {
        return this.needRefresh;
    }

    public void setNeedRefresh(boolean flag) {
        this.needRefresh = flag;
    }

    public boolean isCreditAccount() {
        return this.accountNature == 2;
    }

    public int getAccountNature() {
        return this.accountNature;
    }

    public void setAccountNature(int accountNature) {
        this.accountNature = accountNature;
    }

    public boolean isSyncEnabled() {
        return this.syncEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public CachedToken getTokenCache() {
        return this.tokenCache;
    }

    public void setTokenCache(CachedToken tokenCache) {
        this.tokenCache = tokenCache;
    }

    public boolean isNormalNature() {
        return this.accountNature == 5 || this.accountNature == 1;
    }

    /**
     * A null name or the literal text "null" becomes empty; with mask set, names longer than four
     * characters keep their last four behind "**" as maskAccount does, but an empty name stays
     * empty instead of becoming "--".
     */
    public String getDisplayTrueName(boolean mask) {
        String displayStr = "";
        if (this.trueName != null && !"null".equals(this.trueName)) {
            displayStr = this.trueName;
        }
        if (mask) {
            if (!TextUtils.isEmpty(displayStr)) {
                int length = displayStr.length();
                displayStr = length > 4 ? "**" + displayStr.substring(length - 4, length) : displayStr;
            }
        }
        return displayStr;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    /**
     * Prefers the fund account and falls back to the account number when the fund account is null
     * or empty.
     */
    public String getDisplayAccount() {
        return TextUtils.isEmpty(this.fundAccount)?this.accountNo:this.fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    /**
     * Only reloads the holder's cache; the account's own fields and session state are left as they
     * are.
     */
    public void clearState() {
        this.stateHolder.loadCache();
    }
}
