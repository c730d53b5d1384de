/*
 * Holds one trade login's state: the inherited account number, nickname, password, session id,
 * last-use time and remembered, disabled and deleted flags. writeTo and readFrom persist only the
 * account number, nickname and remembered flag, in that order. reset clears the session-bound
 * values. isSameAccount compares account numbers under one of the two MATCH_ modes, and
 * TradeAccountGroup picks that mode for each group.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AccountInfo
  extends BaseAccount
{
  /**
   * Compare modes for isSameAccount; any other mode value makes it return false.
   */
  public static int MATCH_IGNORE_CASE = 2;
  public static int MATCH_EXACT = 1;
  private boolean deleted;
  private boolean disabled;
  private long lastUsedTime;
  private String nickname;
  private String password;
  private boolean remembered;
  private String sessionId;
  
  public AccountInfo()
  {
    this.password = null;
    this.remembered = false;
    this.lastUsedTime = 0L;
    this.disabled = false;
    this.deleted = false;
  }
  
  public long getLastUsedTime()
  {
    return this.lastUsedTime;
  }
  
  public String getNickname()
  {
    return this.nickname;
  }
  
  public String getPassword()
  {
    return this.password;
  }
  
  public String getSessionId()
  {
    return this.sessionId;
  }
  
  public boolean isRemembered()
  {
    return this.remembered;
  }
  
  /**
   * Compares this account's number with other's. The result is false when other or this number is
   * null, or when mode is neither constant, so mode -1 never matches.
   */
  public boolean isSameAccount(AccountInfo other, int mode)
  {
    boolean same = false;
    if ((other != null) && (this.accountNo != null))
    {
      if (mode == MATCH_EXACT) {
        same = this.accountNo.equals(other.getAccountNo());
      } else if (mode == MATCH_IGNORE_CASE) {
        same = this.accountNo.equalsIgnoreCase(other.getAccountNo());
      }
    }
    return same;
  }
  
  public boolean matchesAccount(String accountNo)
  {
    return (accountNo != null) && (accountNo.equals(this.accountNo));
  }
  
  /**
   * Reads the three fields in the same order writeTo writes them. On an IOException the stack
   * trace is printed, and any fields read before the failure keep their new values.
   */
  public void readFrom(DataInputStream in)
  {
    try
    {
      this.accountNo = in.readUTF();
      this.nickname = in.readUTF();
      this.remembered = in.readBoolean();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Clears only the login-session values; the account number, nickname and flags are kept.
   */
  public void reset()
  {
    this.sessionId = null;
    this.password = null;
    this.lastUsedTime = 0L;
  }
  
  public void setAccount(String accountNo)
  {
    this.accountNo = accountNo;
  }
  
  public void setDeleted(boolean deleted)
  {
    this.deleted = deleted;
  }
  
  /**
   * Marks the account as one whose server tip may not be cancelled.
   */
  public void setFlag(boolean disabled)
  {
    this.disabled = disabled;
  }
  
  @Override
  public void setExtra(String extra)
  {
    this.extra = extra;
  }
  
  public void setNickname(String nickname)
  {
    this.nickname = nickname;
  }
  
  public void setPassword(String password)
  {
    this.password = password;
  }
  
  public void setRemembered(boolean remembered)
  {
    this.remembered = remembered;
  }
  
  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }
  
  public void touch()
  {
    this.lastUsedTime = System.currentTimeMillis();
  }
  
  @Override
  public String toString()
  {
    return "acc=" + this.accountNo;
  }
  
  /**
   * A null account number or nickname is written as an empty string, so a round trip through
   * readFrom turns null into "".
   */
  public void writeTo(DataOutputStream out)
  {
    try
    {
      out.writeUTF(this.accountNo == null ? "" : this.accountNo);
      out.writeUTF(this.nickname == null ? "" : this.nickname);
      out.writeBoolean(this.remembered);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
