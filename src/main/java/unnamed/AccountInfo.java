package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AccountInfo
  extends BaseAccount
{
  /**
   * Modes for isSameAccount; any other mode makes it return false.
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
  
  public boolean isSameAccount(AccountInfo paramAccountInfo, int paramInt)
  {
    boolean bool = false;
    // A null other account, a null own number, or a null other number never matches.
    if ((paramAccountInfo != null) && (this.accountNo != null))
    {
      if (paramInt == MATCH_EXACT) {
        bool = this.accountNo.equals(paramAccountInfo.getAccountNo());
      } else if (paramInt == MATCH_IGNORE_CASE) {
        bool = this.accountNo.equalsIgnoreCase(paramAccountInfo.getAccountNo());
      }
    }
    return bool;
  }
  
  public boolean matchesAccount(String paramString)
  {
    return (paramString != null) && (paramString.equals(this.accountNo));
  }
  
  /**
   * Reads the three fields in writeTo's order; password and session id are not stored. On
   * IOException the fields read so far stay set.
   */
  public void readFrom(DataInputStream paramDataInputStream)
  {
    try
    {
      this.accountNo = paramDataInputStream.readUTF();
      this.nickname = paramDataInputStream.readUTF();
      this.remembered = paramDataInputStream.readBoolean();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
  
  /**
   * Clears login state only; number, nickname and remembered flag are kept.
   */
  public void reset()
  {
    this.sessionId = null;
    this.password = null;
    this.lastUsedTime = 0L;
  }
  
  public void setAccount(String paramString)
  {
    this.accountNo = paramString;
  }
  
  public void setDeleted(boolean paramBoolean)
  {
    this.deleted = paramBoolean;
  }
  
  /**
   * Marks the account as one whose server tip may not be cancelled.
   */
  public void setFlag(boolean paramBoolean)
  {
    this.disabled = paramBoolean;
  }
  
  @Override
  public void setExtra(String paramString)
  {
    this.extra = paramString;
  }
  
  public void setNickname(String paramString)
  {
    this.nickname = paramString;
  }
  
  public void setPassword(String paramString)
  {
    this.password = paramString;
  }
  
  public void setRemembered(boolean paramBoolean)
  {
    this.remembered = paramBoolean;
  }
  
  public void setSessionId(String paramString)
  {
    this.sessionId = paramString;
  }
  
  public void touch()
  {
    // getLatestAccount ranks accounts by this time; 0 means never used.
    this.lastUsedTime = System.currentTimeMillis();
  }
  
  @Override
  public String toString()
  {
    return "acc=" + this.accountNo;
  }
  
  public void writeTo(DataOutputStream paramDataOutputStream)
  {
    try
    {
      // Null fields are written as empty strings, so they read back as "" rather than null.
      paramDataOutputStream.writeUTF(this.accountNo == null ? "" : this.accountNo);
      paramDataOutputStream.writeUTF(this.nickname == null ? "" : this.nickname);
      paramDataOutputStream.writeBoolean(this.remembered);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
}
