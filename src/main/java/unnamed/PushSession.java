package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.net.PacketCodec;
import com.evtanix.plat.android.net.Socket;

/**
 * The sessions of CommunicationService: connection 0 to the quote and trade server chosen from
 * the configured servers, and connection 1 to the push server. Bodies sent while connection 0 is
 * down wait and go out once it is up again; connecting runs on a thread of its own.
 */
public class PushSession implements Socket.SessionDataListener, Socket.StatusListener {

	/** Page ids of the stock detail tab group, ascending. */
	public static final int[] tabPageIds = { 2205, 2210, 2215 };

	public static final int MAIN = 0;
	public static final int PUSH = 1;

	private final CommunicationService service;
	private final List servers;
	private final Socket[] connections = new Socket[2];
	private final LinkedList pending = new LinkedList();
	private final ExecutorService connector = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "hexin_connect");
			t.setDaemon(true);
			return t;
		}
	});
	private ServerInfo current;
	private boolean connecting;
	private String sessionId;
	private String pushHost;
	private int pushPort;
	private int fenshiPackid = -1;

	/**
	 * @param servers
	 *            the configured servers; the first one is used until another is chosen
	 */
	public PushSession(CommunicationService service, List servers) {
		this.service = service;
		this.servers = new ArrayList(servers);
		this.current = servers.isEmpty() ? null : (ServerInfo) servers.get(0);
	}

	public Socket getConnection(int type) {
		return connections[type];
	}

	public ServerInfo getCurrentServer() {
		return current;
	}

	/**
	 * @return whether the quote and trade connection is up
	 */
	public boolean isReady() {
		Socket s = connections[MAIN];
		return s != null && s.isConnected();
	}

	/**
	 * Sends a request body on the quote and trade connection, connecting first when it is down.
	 */
	public void send(byte[] body) {
		synchronized (pending) {
			if (isReady() && !connecting) {
				connections[MAIN].send(body);
				return;
			}
			pending.add(body);
		}
		connectMain();
	}

	/**
	 * Opens the quote and trade connection unless it is up or being opened.
	 */
	public void connectMain() {
		synchronized (pending) {
			if (connecting || isReady() || current == null || connector.isShutdown()) {
				return;
			}
			connecting = true;
			// handed on under the lock shutdown takes, so a shut-down connector is never handed a task
			final ServerInfo server = current;
			connector.execute(new Runnable() {
				@Override
				public void run() {
					Socket socket = new Socket(MAIN, PushSession.this, PushSession.this);
					connections[MAIN] = socket;
					service.onConnectionState(CommunicationService.STATE_CONNECTING);
					try {
						socket.connect(server.getHost(), server.getPort());
					} catch (IOException e) {
						Logger.error("PushSession", "connect " + server + " failed: " + e.getMessage());
						synchronized (pending) {
							connecting = false;
							pending.clear();
						}
						service.onConnectionState(CommunicationService.STATE_DISCONNECTED);
					}
				}
			});
		}
	}

	/**
	 * Connects to the push server set by setServer, unless that connection is up, and names the
	 * push session to it.
	 */
	public void connect() {
		synchronized (pending) {
			if (pushHost == null || pushPort <= 0 || connector.isShutdown()) {
				return;
			}
			final String host = pushHost;
			final int port = pushPort;
			connector.execute(new Runnable() {
				@Override
				public void run() {
					Socket socket = connections[PUSH];
					if (socket != null && socket.isConnected()) {
						return;
					}
					socket = new Socket(PUSH, PushSession.this, PushSession.this);
					connections[PUSH] = socket;
					try {
						socket.connect(host, port);
						socket.send(PacketCodec.encodeRequest(PacketCodec.REQ_TEXT, 8888, 0xff00, 0, 0, 0,
								PacketCodec.encodeText("sessid=" + (sessionId != null ? sessionId : ""))));
					} catch (IOException e) {
						Logger.error("PushSession", "push connect failed: " + e.getMessage());
					}
				}
			});
		}
	}

	/**
	 * Closes the push connection.
	 */
	public void disconnect() {
		Socket socket = connections[PUSH];
		if (socket != null) {
			socket.close();
		}
	}

	/**
	 * Moves the quote and trade connection to the given server.
	 */
	public void switchServer(ServerInfo info) {
		if (info == null) {
			return;
		}
		current = info;
		closeMain();
		connectMain();
	}

	/**
	 * Moves the quote and trade connection to the configured server of the given type (its
	 * position in the list).
	 *
	 * @param reconnect
	 *            reconnect even when already on that server
	 * @param keepRequests
	 *            send the requests waiting for the connection on the new one; else drop them
	 */
	public void connectIndicatedServer(int serverType, boolean reconnect, boolean keepRequests) {
		for (int i = 0; i < servers.size(); i++) {
			ServerInfo info = (ServerInfo) servers.get(i);
			if (info.getType() == serverType) {
				if (!keepRequests) {
					synchronized (pending) {
						pending.clear();
					}
				}
				if (reconnect || info != current || !isReady()) {
					switchServer(info);
				}
				return;
			}
		}
	}

	private void closeMain() {
		Socket socket = connections[MAIN];
		if (socket != null) {
			socket.close();
		}
		synchronized (pending) {
			connecting = false;
		}
	}

	/**
	 * Closes both connections and stops connecting.
	 */
	public void shutdown() {
		synchronized (pending) {
			connector.shutdownNow();
		}
		closeMain();
		disconnect();
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Sets the push server connect() uses.
	 */
	public void setServer(String host, int port) {
		this.pushHost = host;
		this.pushPort = port;
	}

	/**
	 * Turns pushed messages on (1) or off (0) and tells the server.
	 */
	public void setPushSwitch(int on) {
		send(PacketCodec.encodeRequest(PacketCodec.REQ_TEXT, 8888, 0xff00, 0, 0, 0,
				PacketCodec.encodeText("pushswitch=" + on)));
	}

	public int getFenshiPackid() {
		return fenshiPackid;
	}

	public void setFenshiPackid(int packid) {
		this.fenshiPackid = packid;
	}

	@Override
	public void onDataReceived(byte[] data, int offset, int length, int sessionType, int sessionId) {
		service.onAnswer(data, offset, length);
	}

	@Override
	public void onStatusChanged(Socket socket, int status) {
		if (socket.getSessionType() != MAIN) {
			return;
		}
		if (status == Socket.STATUS_CONNECTED) {
			synchronized (pending) {
				connecting = false;
				while (!pending.isEmpty()) {
					socket.send((byte[]) pending.removeFirst());
				}
			}
			service.onConnectionState(CommunicationService.STATE_CONNECTED);
		} else if (status == Socket.DATA_SEND_ERROR || status == Socket.DATA_RECEIVE_ERROR
				|| status == Socket.DATA_NO_MEMORY) {
			synchronized (pending) {
				connecting = false;
			}
			service.onConnectionState(CommunicationService.STATE_DISCONNECTED);
		}
	}
}
