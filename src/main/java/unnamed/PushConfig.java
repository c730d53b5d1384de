/*
 * Plain mutable holder for push server addresses, protocol version and session id, with defaults
 * of null, "1.0" and "-1".
 */
package unnamed;

public class PushConfig
{
	// 推送服务器地址
	private String[] addresses = null;
	// 协议版本
	private String version = "1.0";
	private String sessionId = "-1";

	public String getSessionId()
	{
		return sessionId;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String[] getAddresses()
	{
		return addresses;
	}

	public void setAddresses(String[] addresses)
	{
		// Stores the caller's array reference, so later changes to that array show through
		// getAddresses.
		this.addresses = addresses;
	}
}
