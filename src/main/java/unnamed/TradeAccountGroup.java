/*
 * Groups the accounts a user has for one broker entry, identified by qsId and wtId plus the branch
 * yyb fields, and tracks which account is selected. Accounts are matched by number. addAccount
 * removes an existing match through removeAccount before appending, using the compare mode derived
 * from the yybFunc flags. getLatestAccount and getSelectedAccount choose an account from the list,
 * and toJson writes the group's ids, names and account numbers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeAccountGroup
{
  /**
   * This is the live list returned by getAccounts, so changes made outside the class affect
   * lookup, selection and toJson.
   */
  private final ArrayList<AccountInfo> accounts = new ArrayList<AccountInfo>();
  public AccountInfo selectedAccount = null;
  public String wtId = "";
  public String qsId = "";
  public String qsName = "";
  public String qsTag = "";
  public String qsUrl = "";
  public String qsType = "0";
  public String yybName = "";
  public String yybUrl = "";
  public String yybVersion = "";
  public String yybTag = "";
  public String yybFunc = "1";
  public String loginType = "4";
  public String accountType = "";
  public String remark  = "";
  /**
   * When true, getLatestAccount returns the newest account even if it has no session id.
   */
  public boolean defaultFirst = false;
  public boolean locked = false;
  
  public TradeAccountGroup() {}
  
  public TradeAccountGroup(String qsId, String wtId, String name, String qsType)
  {
    this.wtId = wtId;
    this.qsId = qsId;
    this.qsName = name;
    this.yybName = name;
    this.qsType = qsType;
  }
  
  public static boolean isEnabledFlag(String flag)
  {
    return "1".equals(flag);
  }
  
  public void clearSelectedAccount()
  {
    this.selectedAccount = null;
  }
  
  /**
   * Returns the first account whose number equals accountNo exactly, ignoring the group's compare
   * mode. A null accountNo gives null. An empty accountNo also gives null unless password is null
   * too, in which case an account stored with an empty number can match.
   */
  public AccountInfo findAccount(String accountNo, String password)
  {
    if ((accountNo != null) && ((!accountNo.equals("")) || (password == null)))
    {
      Iterator iterator = this.accounts.iterator();
      while (iterator.hasNext())
      {
        AccountInfo account = (AccountInfo)iterator.next();
        if (accountNo.equals(account.getAccountNo())) {
          return account;
        }
      }
      return null;
    }
    return null;
  }
  
  public ArrayList<AccountInfo> getAccounts()
  {
    return this.accounts;
  }
  
  /**
   * Removes only the first account that isSameAccount reports as equal. With compare mode -1
   * nothing matches and false is returned.
   */
  public boolean removeAccount(AccountInfo account)
  {
    if (account != null)
    {
      Iterator iterator = this.accounts.iterator();
      while (iterator.hasNext())
      {
        if (account.isSameAccount((AccountInfo)iterator.next(), getCompareMode()))
        {
          iterator.remove();
          return true;
        }
      }
      return false;
    }
    return false;
  }
  
  // replaces any matching account with the given one; returns whether one was replaced
  public boolean addAccount(AccountInfo account)
  {
    boolean replaced;
    if (account == null)
    {
      replaced = false;
    }
    else
    {
      // The new account is always appended, so a replaced account moves to the end of the list.
      // When nothing matched, a second entry with the same number may be kept.
      replaced = removeAccount(account);
      if (account != null) {
        this.accounts.add(account);
      }
    }
    return replaced;
  }
  
  /**
   * The flag checked by hasFlagAt3 takes precedence. A return of -1 means neither flag is set,
   * which makes every isSameAccount call false.
   */
  public int getCompareMode()
  {
    if (TradeAccountManager.hasFlagAt3(this.yybFunc)) {
      return AccountInfo.MATCH_IGNORE_CASE;
    }
    if (TradeAccountManager.hasFlagAt2(this.yybFunc)) {
      return AccountInfo.MATCH_EXACT;
    }
    return -1;
  }
  
  // most recently used account; without defaultFirst it also needs a session id
  public AccountInfo getLatestAccount()
  {
    AccountInfo result = null;
    if (this.accounts != null)
    {
      AccountInfo latest = null;
      Iterator iterator = this.accounts.iterator();
      while (iterator.hasNext())
      {
        AccountInfo account = (AccountInfo)iterator.next();
        // Accounts never touched (time 0) are skipped, and ties keep the earlier entry. For times
        // 0, 5, 9, 9 the third account wins; if every time is zero, latest stays null.
        if ((account.getLastUsedTime() == 0L) || ((latest != null) && ((latest.getLastUsedTime() >= account.getLastUsedTime()) || (latest.getLastUsedTime() == 0L)))) {
          account = latest;
        }
        latest = account;
      }
      if ((latest != null) && (this.defaultFirst)) {
        result = latest;
      } else if ((latest != null) && (latest.getSessionId() != null) && (!"".equals(latest.getSessionId()))) {
        result = latest;
      }
    }
    return result;
  }
  
  /**
   * Lazily selects and stores the first account when none is selected; the result stays null for
   * an empty list.
   */
  public AccountInfo getSelectedAccount()
  {
    if (this.selectedAccount != null) {
      return this.selectedAccount;
    }
    if (this.accounts.size() > 0) {
      this.selectedAccount = this.accounts.get(0);
    }
    return this.selectedAccount;
  }
  
  public boolean isValid()
  {
    return (this.qsName != null) && (!"".equals(this.qsName)) && (this.qsId != null) && (!"".equals(this.qsId)) && (this.wtId != null) && (!"".equals(this.wtId)) && (this.yybName != null) && (!"".equals(this.yybName));
  }
  
  public void resetAccounts()
  {
    if ((this.accounts != null) && (this.accounts.size() > 0))
    {
      Iterator iterator = this.accounts.iterator();
      while (iterator.hasNext()) {
        ((AccountInfo)iterator.next()).reset();
      }
    }
  }
  
  /**
   * Stops at the first exact match and returns whether one was found; a failed lookup keeps the
   * previous selection.
   */
  public boolean selectAccount(String accountNo)
  {
    if (accountNo != null)
    {
      if ((this.selectedAccount != null) && (accountNo.equals(this.selectedAccount.getAccountNo()))) {
        return true;
      }
      Iterator iterator = this.accounts.iterator();
      while (iterator.hasNext())
      {
        AccountInfo account = (AccountInfo)iterator.next();
        if (accountNo.equals(account.getAccountNo()))
        {
          this.selectedAccount = account;
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Unlike selectAccount, this scans the whole list, so the last account with that number wins,
   * and it reports nothing.
   */
  public void setSelectedAccount(String accountNo)
  {
    if (accountNo != null)
    {
      Iterator iterator = this.accounts.iterator();
      while (iterator.hasNext())
      {
        AccountInfo account = (AccountInfo)iterator.next();
        if (accountNo.equals(account.getAccountNo())) {
          this.selectedAccount = account;
        }
      }
    }
  }
  
  public JSONObject toJson()
  {
    JSONObject json;
    // Without both ids the group is not serialized and null is returned; a JSONException also
    // yields null.
    if ((this.wtId != null) && (this.qsId != null) && (!"".equals(this.wtId)) && (!"".equals(this.qsId)))
    {
      json = new JSONObject();
      try
      {
        json.put("qsid", this.qsId);
        json.put("wtid", this.wtId);
        json.put("qsname", this.qsName);
        json.put("yybname", this.yybName);
        json.put("yybfunc", this.yybFunc);
        JSONArray array = new JSONArray();
        if ((this.accounts != null) && (this.accounts.size() > 0))
        {
          for (int i = 0; i < this.accounts.size(); i++)
          {
            AccountInfo account = this.accounts.get(i);
            // Accounts without a number are left out. Only "acc" is written for each entry, so
            // nicknames and passwords are not included.
            if (account.getAccountNo() != null)
            {
              JSONObject entry = new JSONObject();
              entry.put("acc", account.getAccountNo());
              array.put(entry);
            }
          }
        }
        json.put("account", array);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        json = null;
      }
    }
    else
    {
      json = null;
    }
    return json;
  }
  
  @Override
  public final String toString()
  {
    // Joins the names and ids with pipes; null fields print as "null".
    return this.qsName + "|" + this.yybName + "|" + this.wtId + "|" + this.qsId + "|" + this.remark;
  }
}
