package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saved trade accounts for one group, with its identifying fields and current selection.
 */
public class TradeAccountGroup
{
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
  public boolean defaultFirst = false;
  public boolean locked = false;
  
  public TradeAccountGroup() {}
  
  /**
   * Argument order is qsId, wtId, name, qsType; the name fills both qsName and yybName.
   */
  public TradeAccountGroup(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.wtId = paramString2;
    this.qsId = paramString1;
    this.qsName = paramString3;
    this.yybName = paramString3;
    this.qsType = paramString4;
  }
  
  /**
   * Only the exact string "1" is enabled; null and anything else give false.
   */
  public static boolean isEnabledFlag(String paramString)
  {
    return "1".equals(paramString);
  }
  
  public void clearSelectedAccount()
  {
    this.selectedAccount = null;
  }
  
  public AccountInfo findAccount(String paramString1, String paramString2)
  {
    // Null finds nothing; an empty number is searched only when the second argument is null, which
    // is otherwise unused.
    if ((paramString1 != null) && ((!paramString1.equals("")) || (paramString2 == null)))
    {
      Iterator localIterator = this.accounts.iterator();
      while (localIterator.hasNext())
      {
        AccountInfo localAccountInfo = (AccountInfo)localIterator.next();
        if (paramString1.equals(localAccountInfo.getAccountNo())) {
          return localAccountInfo;
        }
      }
      return null;
    }
    return null;
  }
  
  /**
   * This is the live list, so callers that change it change the group.
   */
  public ArrayList<AccountInfo> getAccounts()
  {
    return this.accounts;
  }
  
  public boolean removeAccount(AccountInfo paramAccountInfo)
  {
    if (paramAccountInfo != null)
    {
      Iterator localIterator = this.accounts.iterator();
      while (localIterator.hasNext())
      {
        // The first match under getCompareMode is removed; when that mode is -1 nothing matches,
        // so addAccount only appends.
        if (paramAccountInfo.isSameAccount((AccountInfo)localIterator.next(), getCompareMode()))
        {
          localIterator.remove();
          return true;
        }
      }
      return false;
    }
    return false;
  }
  
  // replaces any matching account with the given one; returns whether one was replaced
  public boolean addAccount(AccountInfo paramAccountInfo)
  {
    boolean bool;
    if (paramAccountInfo == null)
    {
      bool = false;
    }
    else
    {
      bool = removeAccount(paramAccountInfo);
      if (paramAccountInfo != null) {
        this.accounts.add(paramAccountInfo);
      }
    }
    return bool;
  }
  
  /**
   * hasFlagAt3 is tested first and wins when both are set; with -1 no two accounts match.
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
    AccountInfo localResult = null;
    if (this.accounts != null)
    {
      AccountInfo localLatest = null;
      Iterator localIterator = this.accounts.iterator();
      while (localIterator.hasNext())
      {
        AccountInfo localAccountInfo = (AccountInfo)localIterator.next();
        // Keeps the earliest entry with the largest nonzero lastUsedTime and skips never-touched
        // ones; times 0, 500, 300, 500 pick the second entry, all zeros give null.
        if ((localAccountInfo.getLastUsedTime() == 0L) || ((localLatest != null) && ((localLatest.getLastUsedTime() >= localAccountInfo.getLastUsedTime()) || (localLatest.getLastUsedTime() == 0L)))) {
          localAccountInfo = localLatest;
        }
        localLatest = localAccountInfo;
      }
      if ((localLatest != null) && (this.defaultFirst)) {
        localResult = localLatest;
      } else if ((localLatest != null) && (localLatest.getSessionId() != null) && (!"".equals(localLatest.getSessionId()))) {
        localResult = localLatest;
      }
    }
    return localResult;
  }
  
  public AccountInfo getSelectedAccount()
  {
    // Falls back to the first account and caches it; null when there are no accounts.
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
    // Needs qsName, qsId, wtId and yybName non-empty; other fields may stay blank.
    return (this.qsName != null) && (!"".equals(this.qsName)) && (this.qsId != null) && (!"".equals(this.qsId)) && (this.wtId != null) && (!"".equals(this.wtId)) && (this.yybName != null) && (!"".equals(this.yybName));
  }
  
  public void resetAccounts()
  {
    // Only login state is cleared; the accounts stay in the list.
    if ((this.accounts != null) && (this.accounts.size() > 0))
    {
      Iterator localIterator = this.accounts.iterator();
      while (localIterator.hasNext()) {
        ((AccountInfo)localIterator.next()).reset();
      }
    }
  }
  
  public boolean selectAccount(String paramString)
  {
    // First match wins; on no match the selection is kept and false returned.
    if (paramString != null)
    {
      if ((this.selectedAccount != null) && (paramString.equals(this.selectedAccount.getAccountNo()))) {
        return true;
      }
      Iterator localIterator = this.accounts.iterator();
      while (localIterator.hasNext())
      {
        AccountInfo localAccountInfo = (AccountInfo)localIterator.next();
        if (paramString.equals(localAccountInfo.getAccountNo()))
        {
          this.selectedAccount = localAccountInfo;
          return true;
        }
      }
    }
    return false;
  }
  
  public void setSelectedAccount(String paramString)
  {
    // Here the last match wins; no match leaves the selection unchanged.
    if (paramString != null)
    {
      Iterator localIterator = this.accounts.iterator();
      while (localIterator.hasNext())
      {
        AccountInfo localAccountInfo = (AccountInfo)localIterator.next();
        if (paramString.equals(localAccountInfo.getAccountNo())) {
          this.selectedAccount = localAccountInfo;
        }
      }
    }
  }
  
  public JSONObject toJson()
  {
    JSONObject localJSONObject1;
    // Null when wtId or qsId is missing or empty, or on a JSON error.
    if ((this.wtId != null) && (this.qsId != null) && (!"".equals(this.wtId)) && (!"".equals(this.qsId)))
    {
      localJSONObject1 = new JSONObject();
      try
      {
        localJSONObject1.put("qsid", this.qsId);
        localJSONObject1.put("wtid", this.wtId);
        localJSONObject1.put("qsname", this.qsName);
        localJSONObject1.put("yybname", this.yybName);
        localJSONObject1.put("yybfunc", this.yybFunc);
        JSONArray localJSONArray = new JSONArray();
        if ((this.accounts != null) && (this.accounts.size() > 0))
        {
          for (int i = 0; i < this.accounts.size(); i++)
          {
            AccountInfo localAccountInfo = this.accounts.get(i);
            // Accounts without a number are skipped; only numbers are written, never passwords or
            // sessions.
            if (localAccountInfo.getAccountNo() != null)
            {
              JSONObject localJSONObject2 = new JSONObject();
              localJSONObject2.put("acc", localAccountInfo.getAccountNo());
              localJSONArray.put(localJSONObject2);
            }
          }
        }
        localJSONObject1.put("account", localJSONArray);
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        localJSONObject1 = null;
      }
    }
    else
    {
      localJSONObject1 = null;
    }
    return localJSONObject1;
  }
  
  @Override
  public final String toString()
  {
    return this.qsName + "|" + this.yybName + "|" + this.wtId + "|" + this.qsId + "|" + this.remark;
  }
}
