package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the profit analysis (ykfx) of the bound trade accounts going: the pages that want to know
 * when an account's data has been brought up to date (ForegroundListener), the accounts registered
 * for it, the failure state shown by the error view, and actions that need a bound account: they
 * run at once when it is the current account, otherwise after its login.
 */
public class ForegroundRegistry {

	private static ForegroundRegistry instance;

	private final ArrayList listeners = new ArrayList();
	private final ArrayList accounts = new ArrayList();
	private AccountInfo2 account;
	private boolean jobFailed;

	public static synchronized ForegroundRegistry getInstance() {
		if (instance == null) {
			instance = new ForegroundRegistry();
		}
		return instance;
	}

	public synchronized void addListener(ForegroundListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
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
