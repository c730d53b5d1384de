package com.evtanix.plat.android;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.net.PacketCodec;
import com.evtanix.plat.android.net.Socket;

import unnamed.AppNetOperationManager;
import unnamed.AuthNetWorkClientTask;
import unnamed.AuthProcessListener;
import unnamed.CommunicationStatusListener;
import unnamed.DialogMessage;
import unnamed.FileStorage;
import unnamed.HttpClient2;
import unnamed.InstanceIdManager;
import unnamed.ListNode;
import unnamed.Logger;
import unnamed.PushConnectManager;
import unnamed.PushDataMessage;
import unnamed.PushService;
import unnamed.PushSession;
import unnamed.PushTask;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.ServerInfo;
import unnamed.ServicesBinder;
import unnamed.StockDiaryManager;
import unnamed.SubscribeManager;
import unnamed.UserInfo2;

/**
 * The app's link to its quote and trade server. Requests (frame id, page id, instance id, query)
 * are sent at once or kept in a buffer until a flush; real-time requests keep being answered by
 * the server until stopped. Each answer is decoded and handed, on the main thread, to the clients
 * registered under its instance id in InstanceIdManager. The servers come from hxserver.properties
 * (see loadServers); the system properties hxserver.host and hxserver.port override the first.
 */
public class CommunicationService extends Service {

	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_DISCONNECTED = 3;

	private static final String TAG = "CommunicationService";
	private static final String SETTINGS = "hxserver.properties";

	private static CommunicationService instance;

	private final ServicesBinder binder = new ServicesBinder(this);
	private final List listeners = new CopyOnWriteArrayList();
	/** Buffered requests, each {frame, page, instance, query, real-time flag}. */
	private final List requestBuffer = new ArrayList();
	private final List tempRealdataBuffer = new ArrayList();
	private final List realtimeRequests = new ArrayList();
	private Handler mainHandler;
	private PushSession pushSession;
	private UserInfo2 userInfo;
	private PushTask userBehavior;
	private AppNetOperationManager netOperationManager;
	private AuthProcessListener authProcessListener;
	private volatile int connectionState = STATE_NONE;
	private boolean dropped;
	private int appPhase;

	public static CommunicationService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mainHandler = new Handler(Looper.getMainLooper());
		userInfo = new UserInfo2(this);
		userBehavior = new PushTask(this);
		pushSession = new PushSession(this, loadServers());
		PushConnectManager.getInstance().setupPushConnect(this);
		appPhase = 1;
		pushSession.connectMain();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("hexin_connect_hangqing_flag_key")) {
			pushSession.connectMain();
		}
		if (intent != null && intent.hasExtra("pushservice_heartbeat")) {
			// PushService's heartbeat alarm
			PushConnectManager.getInstance().updatePushState(true);
		}
		if (intent != null && intent.hasExtra("hexin_connect_stock_diary_key")) {
			// a stock diary's reminder came due (StockDiaryManager's alarm)
			StockDiaryManager.handleClockIntent(intent);
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		shutdownLink();
		release();
		super.onDestroy();
	}

	/**
	 * Reads the server list: the file hxserver.properties the app keeps (SwitchServerView edits
	 * it), first copied from the asset of that name. It is a JSON array of {"ip", "port", "type"}
	 * ("type" "1" for a VIP server); a server's type for connectIndicatedServer is its position.
	 */
	private List loadServers() {
		byte[] data = FileStorage.readFile(this, SETTINGS);
		if (data == null) {
			try {
				InputStream in = getAssets().open(SETTINGS);
				data = HttpClient2.readAll(in);
				OutputStream out = FileStorage.openOutputStream(this, SETTINGS);
				if (out != null) {
					try {
						out.write(data);
					} finally {
						out.close();
					}
				}
			} catch (IOException e) {
				Logger.error(TAG, "no " + SETTINGS + ": " + e.getMessage());
			}
		}
		List servers = new ArrayList();
		try {
			JSONArray array = new JSONArray(data != null ? new String(data, "UTF-8") : "[]");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				String host = json.optString("ip");
				int port = Integer.parseInt(json.optString("port"));
				if (i == 0) {
					host = System.getProperty("hxserver.host", host);
					port = Integer.parseInt(System.getProperty("hxserver.port", String.valueOf(port)));
				}
				servers.add(new ServerInfo("", host, port, "1".equals(json.optString("type")), i, 0));
			}
		} catch (JSONException e) {
			Logger.error(TAG, "bad " + SETTINGS + ": " + e.getMessage());
		} catch (IOException e) {
			Logger.error(TAG, e.getMessage());
		}
		return servers;
	}

	public PushSession getPushSession() {
		return pushSession;
	}

	public UserInfo2 getUserInfo() {
		return userInfo;
	}

	public PushTask getUserBehavior() {
		return userBehavior;
	}

	/**
	 * Gives the push messages the activity now showing the app: they show there in a dialog
	 * instead of as notifications.
	 */
	public void setContext(Context context) {
		PushService.getInstance().setContext(context);
	}

	/**
	 * The manager is told to sign the user in again when the session comes back after a drop. A
	 * sign-in that the session answered before the first bind reached the manager is handed on now.
	 */
	public void setNetOperationManager(AppNetOperationManager manager) {
		boolean missed = netOperationManager == null && userInfo.getUserId() != null;
		netOperationManager = manager;
		if (missed) {
			manager.onLogin(false);
		}
	}

	public void setAuthProcessListener(AuthProcessListener listener) {
		authProcessListener = listener;
	}

	/**
	 * Starts a sign-in: the task gets an instance id, is told it starts and sends its request; the
	 * answer reaches it through receive.
	 */
	public void submitAuthTask(AuthNetWorkClientTask task) {
		submitAuthTask(task, authProcessListener);
	}

	private void submitAuthTask(AuthNetWorkClientTask task, AuthProcessListener listener) {
		try {
			int id = InstanceIdManager.allocateInstanceId(task);
			task.start(id, userInfo, listener);
		} catch (com.evtanix.exception.QueueFullException e) {
			Logger.error(TAG, "auth task dropped: " + e.getMessage());
		}
	}

	public int getConnectionState() {
		return connectionState;
	}

	/**
	 * @return 1 while running, 2 once released
	 */
	public int getAppPhase() {
		return appPhase;
	}

	public void addCommunicationListener(CommunicationStatusListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeCommunicationListener(CommunicationStatusListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Connects the quote and trade session if it is down.
	 */
	public void check() {
		pushSession.connectMain();
	}

	// ---- sending

	/**
	 * @param page
	 *            frame id
	 * @param type
	 *            page id
	 * @param requestType
	 *            instance id of the client the answer goes to
	 * @param requestParam
	 *            the head parameter of the request
	 * @param isFlush
	 *            also send the buffered requests
	 */
	public void sendRequest(int page, int type, int requestType, int requestParam, String query,
			boolean appendHead, boolean cacheFile, boolean isFlush) {
		if (isFlush) {
			flushRequest(false);
		}
		int flags = flags(appendHead, cacheFile, SubscribeManager.getInstance().isSubscribed(requestType));
		send(PacketCodec.REQ_TEXT, page, type, requestType, requestParam, flags, PacketCodec.encodeText(query));
	}

	/**
	 * Sends a request without flushing the buffer.
	 */
	public void sendRequestInBackground(int page, int type, int requestType, int requestParam, String query,
			boolean appendHead) {
		send(PacketCodec.REQ_TEXT, page, type, requestType, requestParam, flags(appendHead, false, false),
				PacketCodec.encodeText(query));
	}

	/**
	 * A widget request: the tokens name the widget's items and go with the query as "token=a,b,c".
	 */
	public void sendWidgetRequest(int page, int instanceId, int type, int[] token, int requestParam, String query) {
		StringBuilder text = new StringBuilder(query != null ? query : "");
		if (token != null && token.length > 0) {
			text.append(text.length() > 0 ? "\n" : "").append("token=");
			for (int i = 0; i < token.length; i++) {
				text.append(i > 0 ? "," : "").append(token[i]);
			}
		}
		send(PacketCodec.REQ_TEXT, page, type, instanceId, requestParam, 0, PacketCodec.encodeText(text.toString()));
	}

	public void sendByteRequest(int reqType, int requestId, int isReg, byte[] byteData, int config, int length,
			boolean appendHead, boolean cacheFile, boolean isFlush) {
		sendByteRequest(reqType, requestId, isReg, byteData, config, length, appendHead, cacheFile, isFlush, 65536);
	}

	/**
	 * @param config
	 *            offset of the bytes in byteData
	 * @param length
	 *            number of bytes
	 */
	public void sendByteRequest(int reqType, int requestId, int isReg, byte[] byteData, int config, int length,
			boolean appendHead, boolean cacheFile, boolean isFlush, int requestParam) {
		if (isFlush) {
			flushRequest(false);
		}
		byte[] payload = new byte[length];
		System.arraycopy(byteData, config, payload, 0, length);
		send(PacketCodec.REQ_BYTES, reqType, requestId, isReg, requestParam, flags(appendHead, cacheFile, false),
				payload);
	}

	private static int flags(boolean appendHead, boolean cacheFile, boolean realtime) {
		return (appendHead ? PacketCodec.FLAG_APPEND_HEAD : 0) | (cacheFile ? PacketCodec.FLAG_CACHE : 0)
				| (realtime ? PacketCodec.FLAG_REALTIME : 0);
	}

	private void send(int kind, int frame, int page, int instanceId, int requestParam, int flags, byte[] payload) {
		if (Logger.isLogEnabled()) {
			Logger.debug(TAG, "send frame=" + frame + " page=" + page + " instance=" + instanceId);
		}
		pushSession.send(PacketCodec.encodeRequest(kind, frame, page, instanceId, requestParam, flags, payload));
	}

	// ---- the request buffers

	public void addRequestToBuffer(int reqType, int page, int type, String query) {
		synchronized (requestBuffer) {
			requestBuffer.add(new Object[] { reqType, page, type, query,
					SubscribeManager.getInstance().isSubscribed(type) });
		}
	}

	/**
	 * Buffers a real-time request: once flushed, the server keeps answering it until stopped.
	 */
	public void addRequestToBufferForRealdata(int reqType, int page, int type, String query) {
		synchronized (requestBuffer) {
			requestBuffer.add(new Object[] { reqType, page, type, query, Boolean.TRUE });
		}
	}

	public void addRequestToTempBufferForRealdata(int reqType, int page, int type, String query) {
		synchronized (requestBuffer) {
			tempRealdataBuffer.add(new Object[] { reqType, page, type, query, Boolean.TRUE });
		}
	}

	public void clearTempRequestForRealdata() {
		synchronized (requestBuffer) {
			tempRealdataBuffer.clear();
		}
	}

	/**
	 * Drops the temporary real-time requests, and stops those already sent.
	 */
	public void clearTempRequestListForRealdata() {
		List sent = new ArrayList();
		synchronized (requestBuffer) {
			tempRealdataBuffer.clear();
			for (Iterator it = realtimeRequests.iterator(); it.hasNext();) {
				Object[] r = (Object[]) it.next();
				if (r[5] == Boolean.TRUE) {
					sent.add(r);
					it.remove();
				}
			}
		}
		for (int i = 0; i < sent.size(); i++) {
			stopRealTimeDataOfInstance(((Integer) ((Object[]) sent.get(i))[2]).intValue());
		}
	}

	/**
	 * Sends the buffered requests.
	 *
	 * @param isClearListOrder
	 *            stop the real-time requests sent before, so only the flushed ones stay live
	 */
	public void flushRequest(boolean isClearListOrder) {
		if (isClearListOrder) {
			stopRealTimeData();
		}
		List out;
		synchronized (requestBuffer) {
			out = new ArrayList(requestBuffer);
			requestBuffer.clear();
		}
		sendBuffered(out, false);
	}

	/**
	 * Sends the temporary real-time requests of one frame.
	 *
	 * @param isClearListOrder
	 *            stop that frame's real-time requests sent before
	 */
	public void flushTempReqbuf(boolean isClearListOrder, int reqType) {
		List out = new ArrayList();
		synchronized (requestBuffer) {
			for (Iterator it = tempRealdataBuffer.iterator(); it.hasNext();) {
				Object[] r = (Object[]) it.next();
				if (((Integer) r[0]).intValue() == reqType) {
					out.add(r);
					it.remove();
				}
			}
		}
		if (isClearListOrder) {
			stopRealTimeDataById(reqType);
		}
		sendBuffered(out, true);
	}

	private void sendBuffered(List out, boolean temp) {
		for (int i = 0; i < out.size(); i++) {
			Object[] r = (Object[]) out.get(i);
			boolean realtime = ((Boolean) r[4]).booleanValue();
			if (realtime) {
				synchronized (requestBuffer) {
					realtimeRequests.add(new Object[] { r[0], r[1], r[2], r[3], r[4], temp });
				}
			}
			send(PacketCodec.REQ_TEXT, ((Integer) r[0]).intValue(), ((Integer) r[1]).intValue(),
					((Integer) r[2]).intValue(), 65536, flags(true, false, realtime), PacketCodec.encodeText((String) r[3]));
		}
	}

	/**
	 * Drops a buffered request and stops it if it was sent as real-time.
	 */
	public void removeRequestStruct(int page, int type, int reqType) {
		boolean sent = removeMatching(page, type, reqType);
		if (sent) {
			sendStop(page, reqType);
		}
	}

	private boolean removeMatching(int frame, int page, int instanceId) {
		boolean sent = false;
		synchronized (requestBuffer) {
			List[] lists = { requestBuffer, tempRealdataBuffer, realtimeRequests };
			for (int l = 0; l < lists.length; l++) {
				for (Iterator it = lists[l].iterator(); it.hasNext();) {
					Object[] r = (Object[]) it.next();
					if ((frame == -1 || ((Integer) r[0]).intValue() == frame)
							&& (page == -1 || ((Integer) r[1]).intValue() == page)
							&& (instanceId == -1 || ((Integer) r[2]).intValue() == instanceId)) {
						it.remove();
						sent |= lists[l] == realtimeRequests;
					}
				}
			}
		}
		return sent;
	}

	public void clearRequestPageList() {
		synchronized (requestBuffer) {
			requestBuffer.clear();
		}
	}

	public void clearRequestPageListById(int requestPage) {
		synchronized (requestBuffer) {
			for (Iterator it = requestBuffer.iterator(); it.hasNext();) {
				if (((Integer) ((Object[]) it.next())[0]).intValue() == requestPage) {
					it.remove();
				}
			}
		}
	}

	// ---- real-time data

	/**
	 * Stops all real-time answers.
	 */
	public void stopRealTimeData() {
		synchronized (requestBuffer) {
			realtimeRequests.clear();
		}
		sendStop(-1, -1);
	}

	/**
	 * Stops the real-time answers of the node's frame.
	 */
	public void stopRealTimeData(ListNode node) {
		if (node != null) {
			stopRealTimeDataById(node.getId());
		}
	}

	/**
	 * Stops the real-time answers of one frame.
	 */
	public void stopRealTimeDataById(int protocolId) {
		removeMatching(protocolId, -1, -1);
		sendStop(protocolId, -1);
	}

	/**
	 * Stops the real-time answers of one client.
	 */
	public void stopRealTimeDataOfInstance(int instanceId) {
		removeMatching(-1, -1, instanceId);
		sendStop(-1, instanceId);
	}

	private void sendStop(int frame, int instanceId) {
		if (pushSession.isReady()) {
			send(PacketCodec.REQ_STOP_REALTIME, frame, -1, instanceId, 0, 0, null);
		}
	}

	/**
	 * Pauses the real-time answers while the screen is off and asks for them again when it is on.
	 */
	public void onScreenStateChanged(boolean screenOff, boolean screenOn) {
		if (screenOff) {
			sendStop(-1, -1);
		} else if (screenOn) {
			List live;
			synchronized (requestBuffer) {
				live = new ArrayList(realtimeRequests);
			}
			for (int i = 0; i < live.size(); i++) {
				Object[] r = (Object[]) live.get(i);
				send(PacketCodec.REQ_TEXT, ((Integer) r[0]).intValue(), ((Integer) r[1]).intValue(),
						((Integer) r[2]).intValue(), 65536, flags(true, false, true), PacketCodec.encodeText((String) r[3]));
			}
		}
	}

	// ---- answers and state, called from the session threads

	/**
	 * Decodes an answer and hands it on the main thread to the clients of its instance id.
	 */
	public void onAnswer(byte[] body, int offset, int length) {
		final ResponseData data;
		try {
			data = PacketCodec.decodeAnswer(body, offset, length);
		} catch (IOException e) {
			Logger.error(TAG, "bad answer: " + e.getMessage());
			return;
		}
		if (data == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dispatch(data);
			}
		});
	}

	private void dispatch(ResponseData data) {
		if (data instanceof PushDataMessage) {
			PushService.getInstance().receive(data);
			return;
		}
		if (data instanceof DialogMessage) {
			applySelfStockChange((DialogMessage) data);
		}
		Vector clients = InstanceIdManager.getClientsSharing(data.getInstanceId());
		if (clients == null) {
			Logger.debug(TAG, "no client for instance " + data.getInstanceId() + " (frame " + data.getFrameId() + ")");
			return;
		}
		for (int i = 0; i < clients.size(); i++) {
			((RequestListener2) clients.get(i)).receive(data);
		}
	}

	/**
	 * The server confirms an added (message 1401) or deleted (1402) self-selected stock with its
	 * code and name; the device's list follows it.
	 */
	private static void applySelfStockChange(DialogMessage message) {
		String code = message.getStockCode();
		if (code == null) {
			return;
		}
		if (message.getId() == 1401) {
			MiddlewareProxy.addSelfStockToDB(code, message.getStockName());
		} else if (message.getId() == 1402) {
			MiddlewareProxy.deleteSelfStock(code);
		}
	}

	/**
	 * Records the state of the quote and trade session and tells the listeners on the main thread.
	 * A session back after a drop makes the net operation manager sign the user in again; a session
	 * up while the app has no user asks for a temporary one.
	 */
	public void onConnectionState(final int state) {
		if (connectionState == state) {
			return;
		}
		final boolean back = state == STATE_CONNECTED && dropped;
		if (state == STATE_DISCONNECTED && connectionState == STATE_CONNECTED) {
			dropped = true;
		} else if (state == STATE_CONNECTED) {
			dropped = false;
		}
		connectionState = state;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Iterator it = listeners.iterator(); it.hasNext();) {
					((CommunicationStatusListener) it.next()).onCommunicationStatusChanged(state);
				}
				if (back && netOperationManager != null) {
					netOperationManager.onLogin(true);
				}
				if (state == STATE_CONNECTED && userInfo.getUserId() == null) {
					requestTemporaryUser();
				}
			}
		});
	}

	/**
	 * The sign-in page asked without a user name (1001) gives a device that has not signed in a
	 * temporary "mt_" user; it is taken only while the app still has no user.
	 */
	private void requestTemporaryUser() {
		AuthNetWorkClientTask task = new AuthNetWorkClientTask() {
			@Override
			public void request() {
				sendRequestInBackground(2054, 1001, instanceId, 65536, "", false);
			}

			@Override
			public boolean checkCredential(String sid) {
				return userInfo.getUserId() == null && super.checkCredential(sid);
			}
		};
		submitAuthTask(task, null);
	}

	// ---- information

	/**
	 * @return "host:port" of the quote and trade server
	 */
	public String getServerAddress() {
		ServerInfo server = pushSession.getCurrentServer();
		return server != null ? server.toString() : "";
	}

	/**
	 * @return lines naming the server, the session state and the traffic, each ending "\r\n"
	 */
	public String getSystemInfo() {
		Socket socket = pushSession.getConnection(PushSession.MAIN);
		StringBuilder sb = new StringBuilder();
		sb.append("server=").append(getServerAddress()).append("\r\n");
		sb.append("state=").append(connectionState).append("\r\n");
		if (socket != null) {
			sb.append("session=").append(Socket.sessionId).append("\r\n");
			sb.append("sent=").append(socket.allSendTrafficKB).append("\r\n");
			sb.append("received=").append(socket.receiveTotalDataUsage).append("\r\n");
		}
		return sb.toString();
	}

	/**
	 * @return "\nnet=" and the type of the active network
	 */
	public String getNetInfo() {
		return "\nnet=" + getNetTypeName();
	}

	/**
	 * @return the type name of the active network, or "unknow"
	 */
	public String getNetTypeName() {
		NetworkInfo info = activeNetwork();
		return info != null ? info.getTypeName() : "unknow";
	}

	/**
	 * @return the ConnectivityManager type of the active network, -1 without one
	 */
	public int getConnectServerNetType() {
		NetworkInfo info = activeNetwork();
		return info != null ? info.getType() : -1;
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	/**
	 * Clears the session id stored for the user, so the next sign-in gets a new one.
	 */
	public void refreshPassport() {
		getSharedPreferences("sp_user_sid", Context.MODE_PRIVATE).edit().remove("sp_key_user_sid").commit();
	}

	// ---- shutdown

	/**
	 * Closes the sessions.
	 */
	public void shutdownLink() {
		pushSession.shutdown();
		connectionState = STATE_NONE;
	}

	/**
	 * Forgets the listeners and buffered requests; getInstance returns null afterwards.
	 */
	public void release() {
		PushService.getInstance().clearContext();
		listeners.clear();
		synchronized (requestBuffer) {
			requestBuffer.clear();
			tempRealdataBuffer.clear();
			realtimeRequests.clear();
		}
		appPhase = 2;
		if (instance == this) {
			instance = null;
		}
	}
}
