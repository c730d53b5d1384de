package unnamed;

/**
 * Keeps the last server information (packet 2200) and extra information (packet 2699) the quote
 * server sent.
 */
public class ConnectInfoManager {

	private static final ConnectInfoManager instance = new ConnectInfoManager();

	private volatile String serverInfo = "";
	private volatile String extraInfo = "";

	public static ConnectInfoManager getInstance() {
		return instance;
	}

	public String getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(String serverInfo) {
		this.serverInfo = serverInfo;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
