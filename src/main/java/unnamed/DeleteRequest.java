/*
 * request builds the alarm text with alarmRequest and sends it through MiddlewareProxy under an
 * instance id allocated for this object; receive releases that id before reading the reply. A
 * confirmed reply makes the view ask for its list again, and any other reply with text shows that
 * text. Both outcomes are posted to the view, so they run on its thread rather than the caller's.
 */
package unnamed;

import com.evtanix.android.component.CheckPreWarningListView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Deletes one price alert of the user (reqtype delalarm); when the alert service confirms (code
 * 1) the list is asked again, otherwise its text is shown.
 */
public class DeleteRequest implements RequestListener2 {

	final CheckPreWarningListView view;

	private final String reqType;

	private final String params;

	public DeleteRequest(CheckPreWarningListView view, String id) {
		// For example, id "42" becomes params "&id=42", which is appended unencoded after the
		// userid.
		this(view, "delalarm", "&id=" + id);
	}

	DeleteRequest(CheckPreWarningListView view, String reqType, String params) {
		this.view = view;
		this.reqType = reqType;
		this.params = params;
	}

	/**
	 * @return the request of the alert service for the user, or null without a user account
	 */
	static String alarmRequest(String reqType, String params) {
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		// Without an account the result is null, and request then sends nothing.
		if (userInfo == null || userInfo.getAccount() == null) {
			return null;
		}
		try {
			String userId = userInfo.getUserId() == null ? "" : userInfo.getUserId().trim();
			// Only the account is URL-encoded, so an account of "a b" is sent as "a+b". The userid
			// is trimmed, and a null userid becomes empty.
			return "host=alarm\r\nflag=post\r\nurl=reqtype=" + reqType + "&platform=gphone&account="
					+ URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8") + "&userid=" + userId + params;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	public void request() {
		String text = alarmRequest(reqType, params);
		if (text == null) {
			return;
		}
		try {
			MiddlewareProxy.request(4203, 1101, InstanceIdManager.allocateInstanceId(this), text);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receive(ResponseData response) {
		// The id is freed first, whatever the reply holds.
		InstanceIdManager.releaseInstanceId(this);
		if (response instanceof BinaryMessage) {
			AlarmTypeResult result = AlarmTypeManager.getInstance().parseResult(
					new ByteArrayInputStream(((BinaryMessage) response).getData()));
			// A null result, or a code other than 1 with null content, shows nothing.
			if (result != null && result.getCode() == 1) {
				view.post(new Runnable() {
					@Override
					public void run() {
						view.request();
					}
				});
			} else if (result != null && result.getContent() != null) {
				view.post(new ShowMessageRunnable(view, null, result.getContent()));
			}
		}
	}
}
