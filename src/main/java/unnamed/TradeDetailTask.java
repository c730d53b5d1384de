/*
 * Polls a job's status through a handler on the main looper. setListener sends the first 2153/1102
 * request. Each JSON answer either schedules another request after a delay or goes to report,
 * which calls the listener on the main thread. The cancelled flag stops both the polling and any
 * pending report.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the profit analysis server's job for a bound account: asks for its status (2153/1102,
 * answered with JSON {"status", "stepname"}) until it is no longer running ("1"), then tells the
 * listener; a job that ends well tells the registry's listeners too.
 */
public class TradeDetailTask implements RequestListener2 {

	/** Wait before asking again while the job runs, when the account names none. */
	private static final int DEFAULT_INTERVAL_SECONDS = 5;

	private final WtBindInfo connection;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private JobStatusListener listener;
	private boolean cancelled;

	TradeDetailTask(WtBindInfo connection) {
		this.connection = connection;
	}

	public void setListener(JobStatusListener listener) {
		this.listener = listener;
		request();
	}

	public void removeListener() {
		listener = null;
	}

	public void cancel() {
		cancelled = true;
		handler.removeCallbacksAndMessages(null);
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void request() {
		if (cancelled) {
			return;
		}
		// When no instance id can be had, the request still goes out with -1.
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		MiddlewareProxy.request(2153, 1102, id, "Host=dataserver_jobstatus\n"
				+ ForegroundRegistry.getInstance().getRequestParams(connection) + "\nflag=post");
	}

	@Override
	public void receive(ResponseData data) {
		// Answers after cancel, and answers that are not binary, are dropped without rescheduling,
		// so the polling stops there.
		if (cancelled || !(data instanceof BinaryMessage)) {
			return;
		}
		String status;
		String stepName;
		try {
			JSONObject json = new JSONObject(new String(((BinaryMessage) data).getData(), "UTF-8"));
			status = json.optString("status");
			stepName = json.optString("stepname");
		} catch (JSONException e) {
			report(null, null, e.getMessage());
			return;
		} catch (java.io.UnsupportedEncodingException e) {
			report(null, null, e.getMessage());
			return;
		}
		if ("1".equals(status)) {
			// With nextReqInterval 0 the wait is 5 s, posted as 5000 ms; with 12 it is 12000 ms.
			int seconds = connection.nextReqInterval > 0 ? connection.nextReqInterval : DEFAULT_INTERVAL_SECONDS;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					request();
				}
			}, seconds * 1000L);
		} else {
			report(status, stepName, null);
		}
	}

	private void report(final String status, final String stepName, final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Rechecked on the main thread, so a cancel that lands after the post still
				// silences the report.
				if (cancelled) {
					return;
				}
				// Status "0" also sets the connection's status to "0" and notifies the registry,
				// even when no listener is set.
				if ("0".equals(status)) {
					connection.status = "0";
					ForegroundRegistry.getInstance().notifySyncSucc();
				}
				if (listener != null) {
					if (error != null) {
						listener.notifyJobStatusError(error);
					} else {
						listener.notifyJobStatus(status, stepName);
					}
				}
			}
		});
	}
}
