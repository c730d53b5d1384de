package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the profit analysis (ykfx) of the bound trade accounts going: the pages that want to know
 * when an account's data has been brought up to date (ForegroundListener), the accounts registered
 * for it, the failure state shown by the error view, and actions that need a bound account: they
 * run at once when it is the current account, otherwise after its login. A page that registers
 * has the record of the account in use (WtBindInfo: whether the analysis supports it, the agreement
 * signed, the days of its data) brought from the analysis server once it is no longer fresh.
 */
public class ForegroundRegistry implements RequestListener2 {

	private static ForegroundRegistry instance;

	private final ArrayList listeners = new ArrayList();
	private final ArrayList accounts = new ArrayList();
	private AccountInfo2 account;
	private boolean jobFailed;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ForegroundRegistry getInstance() {
		if (instance == null) {
			instance = new ForegroundRegistry();
		}
		return instance;
	}

	public void addListener(ForegroundListener listener) {
		synchronized (this) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
		request();
	}

	public synchronized void removeListener(ForegroundListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Registers the bound accounts (AccountInfo2) whose analysis data is kept up to date.
	 */
	public synchronized void register(List boundAccounts) {
		for (int i = 0; boundAccounts != null && i < boundAccounts.size(); i++) {
			Object a = boundAccounts.get(i);
			if (!accounts.contains(a)) {
				accounts.add(a);
			}
		}
	}

	/**
	 * Tells every listener that an account's data is up to date; a later failure shows the error
	 * view again.
	 */
	public void notifySyncSucc() {
		ArrayList copy;
		synchronized (this) {
			jobFailed = false;
			copy = new ArrayList(listeners);
		}
		for (int i = 0; i < copy.size(); i++) {
			((ForegroundListener) copy.get(i)).notifySyncSucc();
		}
	}

	/**
	 * The account's job failed: it is to be started again, and the error view may show.
	 */
	public synchronized void handleJobFailure(WtBindInfo info) {
		jobFailed = true;
		if (info != null) {
			info.reset();
		}
	}

	/**
	 * Asks the analysis server (host dataserver_account) for the record of the trade account in
	 * use, unless the one kept is younger than the interval the server gave.
	 */
	@Override
	public void request() {
		AccountInfo2 current = MiddlewareProxy.getCurrentAccountInfo();
		BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(current);
		String userId = MiddlewareProxy.getUserId();
		if (group == null || TextUtils.isEmpty(userId)) {
			return;
		}
		WtBindInfo info = YKAccountFactory.getInstance().getOrCreateAccount(userId, group.qsId,
				current.getDisplayAccount(), group.wtId);
		if (info.isCacheValid()) {
			return;
		}
		try {
			MiddlewareProxy.request(2150, 1101, InstanceIdManager.allocateInstanceId(this),
					"Host=dataserver_account\n" + getRequestParams(info) + "\nflag=post");
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The server's record ({"code": 0, "exdata": record}) is kept and saved, then the listeners are
	 * told on the main thread.
	 */
	@Override
	public void receive(ResponseData data) {
		InstanceIdManager.releaseInstanceId(this);
		if (!(data instanceof BinaryMessage) || ((BinaryMessage) data).getData() == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(((BinaryMessage) data).getData(), "UTF-8"));
			WtBindInfo info = WtBindInfo.fromJson(json.optJSONObject("exdata"), false);
			if (json.optInt("code", 1) != 0 || info == null) {
				return;
			}
			YKAccountFactory.getInstance().mergeAccount(info);
			YKAccountFactory.getInstance().saveAccounts();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		} catch (UnsupportedEncodingException e) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifySyncSucc();
			}
		});
	}

	public synchronized boolean shouldShowErrorView() {
		return jobFailed;
	}

	/**
	 * The user closed the error view; it stays away until the next failure.
	 */
	public synchronized void stopForeground() {
		jobFailed = false;
	}

	/**
	 * @return the account's identity as request parameters of the analysis server
	 */
	public String getRequestParams(WtBindInfo info) {
		if (info == null) {
			return "";
		}
		return "userid=" + info.userId + "&qsid=" + info.qsid + "&account=" + info.account + "&wtid=" + info.wtId;
	}

	public TradeDetailTask createTradeDetailTask(WtBindInfo info) {
		return new TradeDetailTask(info);
	}

	/**
	 * The account whose assets the statistics page shows.
	 */
	public synchronized void setAccount(AccountInfo2 account) {
		this.account = account;
	}

	public synchronized AccountInfo2 getAccount() {
		return account;
	}

	/**
	 * Runs the action for the bound account: its parameter carries the account (ConActionNode); when
	 * the account is not the one logged in, the action waits in the runtime data while the trade
	 * login opens.
	 */
	public void dispatch(TradeRequest request, WtBindInfo info, String extra) {
		if (info == null) {
			MiddlewareProxy.executorAction(request);
			return;
		}
		ActionEntity param = request.getActionEntity();
		if (!(param instanceof ConActionNode)) {
			ConActionNode node = param != null ? new ConActionNode(param.getId(), param.getPayload())
					: new ConActionNode(0, null);
			node.setConnection(info);
			request.setParam(node);
		}
		RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
		if (info.containsCurrentAccount() || runtime == null) {
			MiddlewareProxy.executorAction(request);
		} else {
			runtime.setPendingAction(request);
			MiddlewareProxy.executorAction(new ActionRequest2(0, 2602));
		}
	}
}
