package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sign-in run through CommunicationService.submitAuthTask. The subclass sends its request under
 * instanceId; the server answers with the user as JSON (a BinaryMessage of data type 5 with sid,
 * userid, username, ... and page, the page to go to) or with a text message on failure. A
 * credential the subclass accepts updates the user, then onAuthSuccess and gotoPageForNet run.
 */
public abstract class AuthNetWorkClientTask implements RequestListener2 {

	public static final int STATE_STARTED = 0;
	public static final int STATE_SUCCESS = 1;
	public static final int STATE_FAILED = 2;

	protected int instanceId = -1;
	private UserInfo2 userInfo;
	private AuthProcessListener processListener;

	/**
	 * Called by CommunicationService: keeps the id, tells onStart and sends the request.
	 */
	public void start(int instanceId, UserInfo2 userInfo, AuthProcessListener listener) {
		this.instanceId = instanceId;
		this.userInfo = userInfo;
		this.processListener = listener;
		onStart(instanceId);
		notifyProcess(STATE_STARTED, null);
		request();
	}

	public void onStart(int requestId) {
	}

	@Override
	public abstract void request();

	@Override
	public void receive(ResponseData data) {
		if (data instanceof BinaryMessage && ((BinaryMessage) data).getDataType() == 5) {
			HashMap values = new HashMap();
			try {
				JSONObject json = new JSONObject(new String(((BinaryMessage) data).getData(), "UTF-8"));
				for (Iterator it = json.keys(); it.hasNext();) {
					String key = (String) it.next();
					values.put(key, json.getString(key));
				}
			} catch (JSONException e) {
				Logger.error("AuthNetWorkClientTask", "bad user answer: " + e.getMessage());
			} catch (java.io.UnsupportedEncodingException e) {
				Logger.error("AuthNetWorkClientTask", e.getMessage());
			}
			String sid = (String) values.get("sid");
			if (sid != null && checkCredential(sid)) {
				if (userInfo != null) {
					userInfo.updateUser(values, false);
				}
				onAuthSuccess();
				String page = (String) values.get("page");
				if (page != null) {
					gotoPageForNet(Integer.parseInt(page));
				}
			} else {
				notifyProcess(STATE_FAILED, null);
			}
		} else if (data instanceof ErrorResponse) {
			notifyProcess(STATE_FAILED, ((ErrorResponse) data).getMessage());
		}
		onFinish();
	}

	/**
	 * @return whether the session id the server gave is accepted
	 */
	public boolean checkCredential(String sid) {
		return sid.length() > 0;
	}

	public void onAuthSuccess() {
		notifyProcess(STATE_SUCCESS, null);
	}

	/**
	 * Called with the page the server names after a sign-in; the subclass goes there.
	 */
	public void gotoPageForNet(int pageId) {
	}

	/**
	 * Ends the task: its instance id is released.
	 */
	public void onFinish() {
		InstanceIdManager.releaseInstanceId(this);
	}

	private void notifyProcess(int state, String message) {
		if (processListener != null) {
			processListener.onAuthProcess(state, message);
		}
	}
}
