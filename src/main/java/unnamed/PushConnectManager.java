/*
 * Manages the push server connection for the app's CommunicationService. setupPushConnect must run
 * first: it reads a "SessId=...;Addr=...;Port=...;" record from PushStorage, gives the session id
 * and server to the service's PushSession, registers for user changes and starts the heartbeat.
 * connect opens connection 1 only when the address, port and session are usable.
 * updatePushServerAndStart switches servers, saves them and reconnects when needed. The
 * screen-state receiver is registered lazily and removed in destroy.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.PushReceiver.ScreenOnReceiver;

public class PushConnectManager implements AuthListener
{
	/**
	 * These stay null or 0 until setupPushConnect or updatePushServer fills them; connect treats a
	 * null address or port 0 as not configured.
	 */
	private String sessionId = null;
	private String serverAddr = null;
	private int serverPort = 0;

	private CommunicationService service = null;

	private PushStorage pushInfo = null;

	private static PushConnectManager instance = null;

	private ScreenOnReceiver screenOnReceiver = null; 

	private String userCode = null;
	private String userSid = null;


	private PushConnectManager()
	{

	}

	public synchronized static PushConnectManager getInstance()
	{
		if (instance == null)
		{
			instance = new PushConnectManager();
		}
		return instance;
	}

	public PushStorage getPushInfo()
	{
		if (pushInfo == null)
		{
			pushInfo = new PushStorage();
		}
		return pushInfo;
	}

	
	public void setupPushConnect(CommunicationService comservice)
	{
		Logger.debug("AM_PUSH", "PushConnect_setupPushConnect");
		if (comservice != null)
		{
			// A fresh PushStorage replaces any earlier one, and service and pushInfo are set
			// together, so updatePushServer can rely on pushInfo whenever service is non-null.
			pushInfo = new PushStorage();
			service = comservice;
			PushService.getInstance().init(service);
			// Must run before the session is configured below; a missing file leaves the address
			// null and the port 0, so a later connect does nothing.
			parseServerInfo(pushInfo.loadPushServerInfo(service));
			// Empty strings replace null, so setSessionId never receives null and connect's
			// sessionId check passes.
			if (sessionId == null)
			{
				sessionId = "";
			}
			if (userCode == null)
			{
				userCode = "";
			}
			if (userSid == null)
			{
				userSid = "";
			}
			service.getPushSession().setSessionId(sessionId);
			service.getPushSession().setServer(serverAddr, serverPort);
			registerUserChangeListener();
			PushService.getInstance().startHeartbeat();
		}
	}

	private void registerUserChangeListener()
	{
		Logger.debug("AM_PUSH", "PushConnect_registerUserchange:info=1");
		UserInfo2 userInfo = service.getUserInfo();
		if (userInfo != null)
		{
			Logger.debug("AM_PUSH", "PushConnect_registerUserchange:info=2");
			userInfo.addListener(this);
		}
	}

	private void parseServerInfo(String serverinfo)
	{
		if (null != serverinfo)
		{

			// Splits the record written by SavePushServerTask. Example:
			// "SessId=s1;Addr=host;Port=8080;" gives sessionId "s1", serverAddr "host" and
			// serverPort 8080; the trailing ";" adds no piece, and empty pieces are skipped.
			String[] infoSplit = serverinfo.split(";");
			for (String info : infoSplit)
			{
				if (null != info && info.length() != 0)
				{
					// indexOf finds the key anywhere in the piece, but the value is read from the
					// key's length onward, so each key is expected at the start of its piece.
					if (info.indexOf("SessId=") >= 0)
					{
						sessionId = info.substring("SessId=".length());
					}
					else if (info.indexOf("Addr=") >= 0)
					{
						serverAddr = info.substring("Addr=".length());
					}
					else if (info.indexOf("Port=") >= 0)
					{
						// A non-numeric port makes Integer.valueOf throw NumberFormatException,
						// which is not caught here and propagates out of setupPushConnect.
						serverPort = Integer.valueOf(info.substring("Port="
								.length()));
					}
				}
			}
		}
	}

	private boolean registerScreenOnReceiver()
	{
		boolean result = false;
		Logger.debug("AM_PUSH", "PushConnect_registerScreenOnReceiver");
		if (service != null)
		{
			// The receiver is registered at most once until destroy clears the field; the method
			// returns true only when it newly registers one.
			if (screenOnReceiver == null)
			{
				Logger.debug("AM_PUSH", "PushConnect_registerScreenOnReceiver:info=true");
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(Intent.ACTION_SCREEN_ON);
				intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
				intentFilter.addAction(Intent.ACTION_USER_PRESENT);
				screenOnReceiver = new ScreenOnReceiver();
				service.registerReceiver(screenOnReceiver,
						intentFilter);
				result = true;
			}
			else
			{
				Logger.debug("AM_PUSH", "PushConnect_registerScreenOnReceiver:info=false");
			}
		}
		return result;
	}
	
	public void connect()
	{
		Logger.debug("AM_PUSH", "PushConnect_connect");
		registerScreenOnReceiver();
		if (service != null)
		{
			PushService.getInstance().isServiceReady();
			PushSession session = service.getPushSession();
			Logger.debug("AM_PUSH", "PushConnect_connect:connect mAddr=" + serverAddr + ", mPort="  + serverPort);
			// Connects only when the connection with id 1 is absent or reports session status 7,
			// so an existing connection in any other status is left alone.
			if ((serverAddr != null) && (serverPort > 0) && (sessionId != null) 
					&& (session != null) && ((session.getConnection(1) == null) || (session.getConnection(1).getSessionStatus() == 7)) )
			{
				
				session.connect();

			}
			else
			{
				Logger.debug("AM_PUSH", "PushConnect_connect:info=return");
			}
		}
	}

	public void onServerChanged(String server)
	{
		if (server != null)
		{
			if (service == null)
			{
			}
			
		}
	}

	public void updatePushState(boolean bActiveFlag)
	{
		registerScreenOnReceiver();
		PushService.getInstance().isServiceReady();
		PushService.getInstance().sendHeartbeat(bActiveFlag);
	}

	private void resetPushState()
	{
	}

	public void onResumePush()
	{

	}

	public void stopPush()
	{
		Logger.debug("AM_PUSH", "PushConnect_stopPush");
		if (service != null)
		{
			// checkPushState(true) runs only when setup has provided a service and push is
			// enabled.
			if (PushService.getInstance().isEnabled())
			{
				PushService.getInstance().checkPushState(true);
			}
		}
	}

	public void destroy()
	{
		Logger.debug("AM_PUSH", "PushConnect_destory");
		if (service != null)
		{
			// Unregistering and nulling the field lets a later registerScreenOnReceiver register
			// again.
			if (screenOnReceiver != null)
			{
				service.unregisterReceiver(screenOnReceiver);
				screenOnReceiver = null;
			}
		}
	}

	private void updatePushServer(String ip, int port, String sessionId)
	{
		// Rejects a null address, a non-positive port or a null session id without changing any
		// state. On success it updates the fields and the session and saves the values in the
		// background. It requires service to be non-null.
		if ((ip != null) && (port > 0) && (sessionId != null))
		{

			Logger.debug("AM_PUSH", "PushConnect_updatePushServer:ip=" + ip
					+ ",port=" + port);
			serverAddr = ip;
			serverPort = port;
			this.sessionId = sessionId;
			service.getPushSession().setSessionId(this.sessionId);
			service.getPushSession()
					.setServer(serverAddr,
							serverPort);
			pushInfo.savePushServerInfo(service, ip, port, sessionId);
		}
	}


	public void updatePushServerAndStart(final String serverAddr, final int serverPort,
			String sessionId)
	{
		if ((service != null) && (service.getPushSession() != null))
		{
			Logger.debug("AM_PUSH", "PushConnect_updatePushServerAndStartPush:ip="
					+ serverAddr + ",port=" + serverPort);
			// The old values are captured before updatePushServer overwrites the fields, so the
			// change test below can compare them.
			String oldAddr = this.serverAddr;
			int oldPort = this.serverPort;
			updatePushServer(serverAddr, serverPort, sessionId);
			// With no connection 1 yet, it just connects. Otherwise it disconnects and reconnects
			// only when there was no previous address or the address or port differs, so an
			// unchanged server keeps its connection.
			if ((service.getPushSession()
					.getConnection(1) == null))
			{
				resetPushState();
				connect();
			}
			else if ((oldAddr == null)
					|| ((!oldAddr.equals(serverAddr)) || (oldPort != serverPort)))
			{
				Logger.debug("AM_PUSH", "PushConnect_updatePushServerAndStartPush:info=different source");
				resetPushState();
				service.getPushSession()
						.disconnect();
				connect();
			}
		}
	}

	public void notifyAuthSuccess()
	{
		Logger.debug("AM_PUSH", "PushConnect_notifyPushAuthSuccess");
		// Both branches call isSupported; only the enabled branch calls isServiceReady first.
		if (!PushService.getInstance().isEnabled())
		{
			Logger.debug("AM_PUSH", "PushConnect_notifyPushAuthSuccess:info=push is not on");
			PushService.getInstance().isSupported();
		}
		else
		{
			Logger.debug("AM_PUSH", "PushConnect_notifyPushAuthSuccess:info=push is on");
			resetPushState();
			PushService.getInstance().isServiceReady();
			PushService.getInstance().isSupported();
		}
	}

	@Override
	public void onNameChanged(String oldUserName, String newUserName)
	{
		Logger.debug("AM_PUSH", "PushConnect_onNameChanged:oldUser="
				+ oldUserName + ",newUser=" + newUserName);
		// A change from or to null, or to the same name, does nothing; a real user switch
		// disconnects the push session.
		if ((oldUserName != null) && (newUserName != null)
				&& (!oldUserName.equals(newUserName)) && (service != null)
				&& (service.getPushSession() != null))
		{
			resetPushState();
			service.getPushSession()
					.disconnect();
		}
	}

	@Override
	public void onSidChanged(String oldUserSid, String newUserSid)
	{
	}

	@Override
	public String getUserLicense()
	{
		return "PushConnect";
	}

	@Override
	public boolean isMultiable()
	{
		return false;
	}
}
