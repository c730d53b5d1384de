package unnamed;

/**
 * One server the app can connect to.
 */
public class ServerInfo {

	private final String name;
	private final String host;
	private final int port;
	private final boolean vipOnly;
	private final int type;
	private final int netType;

	/**
	 * @param type
	 *            the server type that connectIndicatedServer picks by (the position in the list)
	 * @param netType
	 *            the network type the server serves (0 any)
	 */
	public ServerInfo(String name, String host, int port, boolean vipOnly, int type, int netType) {
		this.name = name;
		this.host = host;
		this.port = port;
		this.vipOnly = vipOnly;
		this.type = type;
		this.netType = netType;
	}

	public String getName() {
		return name;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public boolean isVipOnly() {
		return vipOnly;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
