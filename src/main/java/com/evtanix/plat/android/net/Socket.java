package com.evtanix.plat.android.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedList;

import unnamed.Logger;
import unnamed.ReceiveThread;
import unnamed.SendThread;

/**
 * One TCP session with a quote, trade or push server. Bodies put on the queue are framed and
 * written by a SendThread; frames read by a ReceiveThread are handed to the sessionDataListener.
 * A frame is four bytes 0xFD, eight hex digits of the body length, a 0 byte, then the body.
 */
public class Socket {

	/** Session status: connecting. */
	public static final int STATUS_CONNECTING = 1;
	/** Session status: connected, the send thread runs. */
	public static final int STATUS_CONNECTED = 4;
	/** Session status: closed or never opened. */
	public static final int STATUS_CLOSED = 7;

	/** Data status: a write failed. */
	public static final int DATA_SEND_ERROR = 9;
	/** Data status: the server closed the session or a read failed. */
	public static final int DATA_RECEIVE_ERROR = 10;
	/** Data status: a frame was written. */
	public static final int DATA_SENT = 11;
	/** Data status: a frame was too large to read. */
	public static final int DATA_NO_MEMORY = 13;

	private static final int HEAD_LENGTH = 13;
	private static final int CONNECT_TIMEOUT = 5000;

	/** Header of the frame being read; only one ReceiveThread reads at a time per frame. */
	public static byte[] m_szPackHead = new byte[HEAD_LENGTH];
	/** Id of the last session opened. */
	public static int sessionId;

	public final LinkedList<byte[]> queue = new LinkedList<byte[]>();
	public InputStream is;
	public OutputStream os;
	public byte[] buffer = new byte[16 * 1024];
	public long allSendTrafficKB;
	public long receiveTotalDataUsage;
	public SessionDataListener sessionDataListener;

	private final int sessionType;
	private final StatusListener statusListener;
	private volatile int sessionStatus = STATUS_CLOSED;
	private volatile boolean closing;
	private java.net.Socket socket;
	private SendThread sendThread;
	private ReceiveThread receiveThread;
	private String host;
	private int port;

	/**
	 * Receives each frame body read from the session.
	 */
	public interface SessionDataListener {
		void onDataReceived(byte[] data, int offset, int length, int sessionType, int sessionId);
	}

	/**
	 * Told of every session and data status change.
	 */
	public interface StatusListener {
		void onStatusChanged(Socket socket, int status);
	}

	/**
	 * @param sessionType
	 *            the kind of session (0 quote and trade, 1 push)
	 */
	public Socket(int sessionType, SessionDataListener dataListener, StatusListener statusListener) {
		this.sessionType = sessionType;
		this.sessionDataListener = dataListener;
		this.statusListener = statusListener;
	}

	public int getSessionType() {
		return sessionType;
	}

	public int getSessionStatus() {
		return sessionStatus;
	}

	public boolean isConnected() {
		return sessionStatus == STATUS_CONNECTED;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Opens the session and starts its threads. Blocks until connected or failed.
	 */
	public void connect(String host, int port) throws IOException {
		this.host = host;
		this.port = port;
		closing = false;
		setSessionStatus(STATUS_CONNECTING);
		java.net.Socket s = new java.net.Socket();
		try {
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			s.setTcpNoDelay(true);
			is = new BufferedInputStream(s.getInputStream());
			os = new BufferedOutputStream(s.getOutputStream());
		} catch (IOException e) {
			s.close();
			setSessionStatus(STATUS_CLOSED);
			throw e;
		}
		socket = s;
		sessionId++;
		Logger.debug("Socket", "connected to " + host + ":" + port + ", session " + sessionId);
		receiveThread = new ReceiveThread(this, "hexin_receive_" + sessionType);
		sendThread = new SendThread(this, "hexin_send_" + sessionType);
		receiveThread.start();
		sendThread.start();
	}

	/**
	 * Queues a body for the send thread.
	 */
	public void send(byte[] body) {
		synchronized (queue) {
			queue.add(body);
			queue.notifyAll();
		}
	}

	/**
	 * Ends the session on request; no error status is reported for it.
	 */
	public void close() {
		closing = true;
		shutdown();
	}

	private void shutdown() {
		if (sendThread != null) {
			sendThread.stopThread();
		}
		if (receiveThread != null) {
			receiveThread.stopThread();
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Logger.error("Socket", "close failed: " + e.getMessage());
			}
		}
		setSessionStatus(STATUS_CLOSED);
	}

	public void setSessionStatus(int status) {
		sessionStatus = status;
		if (statusListener != null && !closing) {
			statusListener.onStatusChanged(this, status);
		}
	}

	/**
	 * Reports a data status. A send or receive error, or a frame too large to read, ends the
	 * session.
	 */
	public void setDataStatus(int status, Socket socket) {
		if (status == DATA_SEND_ERROR || status == DATA_RECEIVE_ERROR || status == DATA_NO_MEMORY) {
			if (closing || sessionStatus == STATUS_CLOSED) {
				return;
			}
			if (statusListener != null) {
				statusListener.onStatusChanged(socket, status);
			}
			closing = true;
			shutdown();
		} else if (statusListener != null && !closing) {
			statusListener.onStatusChanged(socket, status);
		}
	}

	/**
	 * @return the 13-byte frame header for a body of the given length
	 */
	public static byte[] writeHexinPackageProtocol(int length) {
		byte[] head = new byte[HEAD_LENGTH];
		for (int i = 0; i < 4; i++) {
			head[i] = (byte) 0xFD;
		}
		String hex = String.format("%08X", length);
		for (int i = 0; i < 8; i++) {
			head[4 + i] = (byte) hex.charAt(i);
		}
		head[12] = 0;
		return head;
	}
}
