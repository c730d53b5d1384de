/*
 * Holds one broker login's identity fields plus a list of AccountInfo2 entries, and chooses among
 * those entries. Accounts enter through addAccount, which replaces any entry with the same account
 * number and nature and stamps the group's qsId and loginId onto it. Lookups match on account
 * number, type and nature. currentAccount is set by selectAccount, by WeituoLoginManager directly,
 * or lazily by getCurrentAccount, which falls back to the first entry. toJson writes qsId, wtId
 * and the accounts. isSameAs compares identity fields and isComplete checks them.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证券公司中 存在的营业部和资金帐号
 */
public class BrokerAccountGroup {
    /**
     * Starts empty; the four-argument constructor copies loginId into it, and isComplete requires
     * it to be non-empty.
     */
    public String tradeAccount = "";
    public String accountKey = "";
    public String fundAccount = "";
    public String branchCode = "";
    public String serverName = "";
    public String wtId = "";
    public String qsId = "";
    public String zjzh = "";
    public String loginId = "";
    public String password = "";
    public String loginMode = "4";
    public String bindingKey = "";
    public String extraInfo = "";
    public String qsSource = "0";
    /**
     * Never reassigned, so it also serves as the lock that each method here that walks or changes
     * the list synchronizes on.
     */
    private final ArrayList accountList = new ArrayList();
    public AccountInfo2 currentAccount = null;
    /**
     * When true, findValidAccount returns its pick without the session and login checks;
     * WeituoLoginManager.saveAccount sets it on the group it builds for type 5 logins, and
     * ManagerHandler skips its code 10 request for selected groups.
     */
    public boolean isSelected = false;
    public String displayMode = "1";
    public boolean isAutoLogin = false;

    public BrokerAccountGroup() {
        super();
    }

    /**
     * tradeAccount starts equal to loginId, while accountKey stays empty, so isComplete is false
     * until accountKey is set.
     */
    public BrokerAccountGroup(String loginId, String wtId, String qsId, String qsSource) {
        super();
        this.wtId = wtId;
        this.qsId = qsId;
        this.loginId = loginId;
        this.tradeAccount = loginId;
        this.qsSource = qsSource;
    }
    
    /**
     * Only the exact string "1" counts as yes; null, "true" or " 1" give false.
     */
    public static boolean isYes(String s){
        return "1".equals(s);
    }
    
    /**
     * Picks the account with the highest non-zero lastUpdateTime, so entries with time 0 are
     * skipped. That account is returned if the group is selected, or if it has a non-empty session
     * key and account type, or if it is logged in with a non-empty account type; otherwise the
     * result is null.
     */
    public AccountInfo2 findValidAccount(){
        if(accountList != null ){
            synchronized (accountList) {
                AccountInfo2 acc = null;
                for(Iterator iter = accountList.iterator(); iter.hasNext(); ){
                    AccountInfo2 tmp = (AccountInfo2)iter.next();
                    if(tmp.getLastUpdateTime() != 0 ){
                        // Strict less-than keeps the earlier of two equal times. Example: times 0,
                        // 5, 9 pick the entry with 9; times 7, 7 pick the first.
                        if(acc == null || (acc != null && (acc.getLastUpdateTime() < tmp.getLastUpdateTime() && acc.getLastUpdateTime() != 0 ))){
                            acc = tmp;
                        }
                    }
                }
                // Only the newest account is judged; an older account that would pass these checks
                // is never returned in its place.
                if(acc != null && isSelected ){
                    return acc;
                }
                if(acc != null && acc.getSessionKey() != null && !"".equals(acc.getSessionKey()) && acc.getAccountType() !=null && !"".equals(acc.getAccountType())){
                    return acc;
                }
                if(acc != null && acc.isLoggedIn() && !TextUtils.isEmpty(acc.getAccountType())){
                    return acc;
                }
            }
        }
        return null;
    }

    /**
     * 注销所有帐号
     */
    public void releaseAll() {
        // Each account's session is reset, but the accounts stay in the list and currentAccount is
        // left as it was.
        synchronized (accountList) {
            if (accountList != null && accountList.size() > 0) {
                for (Iterator iter = accountList.iterator(); iter.hasNext();) {
                    AccountInfo2 account = (AccountInfo2) iter.next();
                    account.resetSession();
                }
            }
        }
    }
    /**
     * 按下标取营业部key，下标默认是0
     */
    public String getBranchAt(String index) {
        // A null accountKey gives null. Otherwise the key is passed through filterAllLetter, split
        // on '#' or '|', and the indexed part is returned.
        if(accountKey == null ){
            return null;
        }
        int branchIndex = 0; 
        try {
            // A null or empty index means 0; a non-numeric index is logged and also leaves 0.
            if(index == null || "".equals(index)) {
                
            }else{
                branchIndex = Integer.parseInt(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String newBranch = null;
        // '|' is turned into '#' first, so both characters act as separators.
        String[] keys = HexinUtils.filterAllLetter(accountKey).replace('|', '#').split("#");
        // Indexes past the end are clamped to the last part. Example: if the filtered key is
        // "12|34#56", the parts are 12, 34, 56 and index "7" becomes 2, giving "56".
        branchIndex = Math.min(branchIndex, keys.length - 1);
        if (keys == null || keys.length <= 0 || branchIndex >= keys.length) {

        } else {
            newBranch = keys[branchIndex];
        }
        return newBranch;
    }

    // 根据帐号从 account中查找
    public AccountInfo2 findAccount(String accountNo, String type, int nature) {
        // A null accountNo gives null, and so does an empty accountNo with a non-null type.
        if (accountNo == null ) {
            return null;
        }
        if("".equals(accountNo) && type != null  ){
            return null;
        }
        synchronized (accountList) {
            for (Iterator iter = accountList.iterator(); iter.hasNext();) {
                AccountInfo2 zhanghao = (AccountInfo2) iter.next();
                // A null type never matches, so the scan ends in null; otherwise the first entry
                // that matches on number, type and nature wins.
                if (accountNo.equals(zhanghao.getAccountNo()) && type != null && type.equals(zhanghao.getAccountType())&& nature == zhanghao.getAccountNature() ) {
                    return zhanghao;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy; code that iterates it should hold its lock, as the
     * methods here do.
     */
    public ArrayList getAccountList() {
        return accountList;
    }

    /**
     * 删除某个帐号
     */
    public boolean removeAccount(AccountInfo2 zhanghao) {
        // Removes at most one entry and reports whether it did.
        if (zhanghao == null) {
            return false;
        }
        synchronized (accountList) {
            for (Iterator iter = accountList.iterator(); iter.hasNext();) {
                AccountInfo2 temp = (AccountInfo2) iter.next();
                // Matching uses account number and nature only, not type; entries with a null
                // number never match.
                if (temp.getAccountNo() != null && temp.getAccountNo().equals(zhanghao.getAccountNo()) && temp.getAccountNature() == zhanghao.getAccountNature()) {
                    iter.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新所有帐号的多营业部Key
     */
    public void updateAllKeys(String keyList) {
        // Writes keyList into every non-null entry's extra, replacing the loginId that addAccount
        // stored there.
        synchronized (accountList) {
            final int size = accountList.size();
            for (int i = 0; i < size; i++) {
                final AccountInfo2 zhanghao = (AccountInfo2) accountList.get(i);
                if(zhanghao!=null){
                    zhanghao.setExtra(keyList);
                }
            }
        }
    }

    /**
     * Returns true when an entry with the same number and nature was replaced, false for a new
     * entry or a null argument.
     */
    public boolean addAccount(AccountInfo2 zhanghao) {
        boolean flag = false;
        if (zhanghao == null) {
            return flag;
        }
        synchronized (accountList) {
            // Removing first keeps at most one entry per number and nature among accounts added
            // this way; the lock is reentrant, so the nested synchronized call in removeAccount
            // does not block.
            flag = removeAccount(zhanghao);
            if (zhanghao != null) {
                zhanghao.setUserId(this.qsId);
                zhanghao.setExtra(this.loginId);
                if (flag) {// 已存在的帐号被替换时重置其状态
                    zhanghao.getStateHolder().reset();
                }
                // Appended at the end, so a replaced account moves to the back of the list;
                // getCurrentAccount's fallback uses the front.
                accountList.add(zhanghao);
            }
        }
        return flag;
    }

    /**
     * set current
     */
    public void selectAccount(String accountNo, String accountType, int nature) {
        // If either argument is null, or nothing matches, currentAccount keeps its old value.
        if (accountNo == null || accountType == null) {
            return;
        }
        synchronized (accountList) {
            for (Iterator iter = accountList.iterator(); iter.hasNext();) {
                AccountInfo2 zhanghao = (AccountInfo2) iter.next();
                // The loop does not stop at a match, so if several entries match, the last one
                // becomes current.
                if (accountNo.equals(zhanghao.getAccountNo()) && accountType.equals(zhanghao.getAccountType()) && nature == zhanghao.getAccountNature()) {
                    currentAccount = zhanghao;
                }

            }
        }
    }

    /**
     * The next getCurrentAccount call falls back to the first list entry.
     */
    public void clearCurrent() {
        currentAccount = null;
    }

    /**
     * 取当前的account
     */
    public AccountInfo2 getCurrentAccount() {

        // Returns currentAccount if it is set. Otherwise it assigns the first list entry under the
        // lock and returns it; an empty list gives null.
        if (currentAccount != null) {
            return currentAccount;
        }
        synchronized (accountList) {
            if (currentAccount == null && accountList.size() > 0) {
                currentAccount = (AccountInfo2) accountList.get(0);
            }
            return currentAccount;
        }
    }

    /**
     * 保存成Json 格式
     */
    public JSONObject toJson() {
        // Returns null when wtId or qsId is null or empty, or when a JSONException is thrown while
        // building.
        if (wtId == null || qsId == null || "".equals(wtId) || "".equals(qsId)) {
            return null;
        }
        synchronized (accountList) {
            JSONObject json = new JSONObject();
            try {
                json.put("qsid", qsId);
                json.put("wtid", wtId);
                JSONArray accounts = new JSONArray();
                // account
                if (accountList != null && accountList.size() > 0) {
                    int size = accountList.size();
                    for (int i = 0; i < size; i++) {
                        AccountInfo2 account = (AccountInfo2) accountList.get(i);
                        // Accounts missing a number or type are left out of the array rather than
                        // failing the whole object.
                        if (account.getAccountNo() != null && account.getAccountType() != null) {
                            JSONObject temp = new JSONObject();
                            temp.put("acc", account.getAccountNo());
                            temp.put("truename", account.getDisplayTrueName(false));
                            temp.put("acctype", account.getAccountType());
                            temp.put("accnature", account.getAccountNature());
                            temp.put("issynccc", account.isSyncEnabled());
                            temp.put("zjzh", account.getDisplayAccount());
                            accounts.put(temp);
                        }
                    }
                }
                // "account" is always written, as an empty array when no account qualifies.
                json.put("account", accounts);
            } catch (JSONException e) {
                json = null;
                e.printStackTrace();
            }
            return json;
        }
    }

    @Override
    public final String toString() {
        // Fields are joined with '|', and a null field appears as "null".
        return loginId + "|" + tradeAccount + "|" + wtId + "|" + qsId + "|" + extraInfo;
    }
    
    /**
     * Only this group's bindingKey is checked: when it is "1", qsId alone decides; otherwise qsId
     * and wtId must both match. TextUtils.equals treats two nulls as equal.
     */
    public boolean isSameAs(BrokerAccountGroup o ){
        if(isYes(this.bindingKey )){
            return TextUtils.equals(this.qsId, o.qsId);
        }else{
            return TextUtils.equals(this.qsId, o.qsId) && TextUtils.equals(this.wtId, o.wtId);
        }
    }
    
    /**
     * Requires loginId, qsId, wtId, tradeAccount and accountKey to be non-empty; the password and
     * the other fields are not checked.
     */
    public boolean isComplete(){
        if(TextUtils.isEmpty(this.loginId) || TextUtils.isEmpty(this.qsId) || TextUtils.isEmpty(this.wtId) || TextUtils.isEmpty(this.tradeAccount) || TextUtils.isEmpty(this.accountKey)){
            return false;
        }
        return true;
    }
}
