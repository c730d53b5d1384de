/*
 * Singleton that logs in to the margin trading service through MiddlewareProxy, takes the reply in
 * receive, and moves every UI step onto the main thread by posting codes to LoginManagerHandler.
 * requestLogin and loginWithParams send the caller's token and key with a 20 s timeout, while
 * startDefaultLogin sends empty credentials on a forced session. While isRequesting is set, a new
 * call shows the in-progress toast instead of starting a second request. A loginWithParams call
 * marks a credit login, whose results appear as toasts followed by action 2830; other logins
 * record the account and report through a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class RzrqLoginManager implements RequestListener2{
	
	/**
	 * Callback id from InstanceIdManager that routes replies back to this object; it becomes 0
	 * when allocation fails.
	 */
	private int requestId = -1;
	private static RzrqLoginManager _instance;
	/**
	 * True only after loginWithParams; it switches finishLogin, showLoginResult and onLoginFailed
	 * to their credit-login paths.
	 */
	private boolean isCreditLogin = false;
	/**
	 * Set only by requestLogin; finishLogin uses it to choose between storing and removing the
	 * account's saved token.
	 */
	private boolean isReconnect = false;
	private boolean isRequesting = false;
	/**
	 * When false, a successful login is not announced with action 2832.
	 */
	private boolean shouldNotify = true;
	
	/**
	 * Bound to the main looper so handler steps run on the UI thread whichever thread calls
	 * receive.
	 */
	private Handler handler = new LoginManagerHandler(this, Looper.getMainLooper());
	/**
	 * Session that finishLogin stamps and attaches to the current valid account after a successful
	 * login.
	 */
	private CredentialSession pendingRequest;
	/**
	 * Holds the result dialog or the toast dialog, whichever was shown last; it is package-private
	 * so the handler and the dismiss listener can close it.
	 */
	Dialog dialog;

	private RzrqLoginManager(){
		requestId = registerCallback();
	}
	
	/**
	 * Created on first call; the constructor registers a callback id, so each new instance after
	 * release gets a fresh id.
	 */
	public static  RzrqLoginManager getInstance() {
		if (_instance == null) {
			_instance = new RzrqLoginManager();
		}
		return _instance;
	}

	@Override
	public void request() {
	}

	public void requestLogin(CredentialSession param, boolean reConnect) {
		// A null param or a request in flight skips the login and only posts code 4, the
		// in-progress toast.
		if (param != null && !isRequesting) {
			shouldNotify = true;
			isRequesting = true;
			isCreditLogin = false;
			isReconnect = reConnect;
			pendingRequest = param;
			String token = param.getToken();
			String key = param.getKey();
			String content = String.format("reqctrl=2020\nctrlcount=2\nctrlid_0=36698"
					+ "\nctrlvalue_0=%1$s\nctrlid_1=36699"
					+ "\nctrlvalue_1=%2$s", token, key);
			MiddlewareProxy.request(2830, 1989,
					requestId, content);
			// If no reply arrives within 20000 ms, code 1 closes the dialog and reports failure;
			// receive cancels it when a DialogMessage comes back.
			handler.sendEmptyMessageDelayed(1, 20000);
		} else {
			handler.sendEmptyMessage(4);
		}
	}
	
	private void sendLogoutAction() {
		ActionRequest2 logoutAction = new ActionRequest2(0,
				2830);
		MiddlewareProxy.executorAction(logoutAction);
	}

	public void loginWithParams(CredentialSession loginContent) {
		if (isRequesting) {
			handler.sendEmptyMessage(4);
			return;
		}
		if (loginContent != null) {
			this.pendingRequest = loginContent;
			isCreditLogin = true;
			isRequesting = true;
			shouldNotify = true;
			String token = loginContent.getToken();
			String key = loginContent.getKey();
			// A missing or empty token or key ends the attempt at once: action 2830 is sent and
			// isRequesting is cleared, while isCreditLogin and pendingRequest keep their new
			// values.
			if (token == null || key == null || "".equals(token) || "".equals(key)) {
				ActionRequest2 logoutAction = new ActionRequest2(0,
						2830);
				MiddlewareProxy.executorAction(logoutAction);
				isRequesting = false;
				return;
			}

			String content = String.format("reqctrl=2020\nctrlcount=2\nctrlid_0=36698"
					+ "\nctrlvalue_0=%1$s\nctrlid_1=36699"
					+ "\nctrlvalue_1=%2$s", token, key);
			MiddlewareProxy.request(2830,
					1989, requestId, content, false,
					false, true);
			handler.sendEmptyMessageDelayed(1, 20000);// 20s time out window
			// Unlike requestLogin, this path shows the in-progress toast for the request it has
			// just started.
			handler.sendEmptyMessage(4);
		}
	}
	
	public void startDefaultLogin(boolean _shouldNotify) {
		// Stored before the busy check, so even a rejected call changes whether the running login
		// announces success.
		this.shouldNotify = _shouldNotify;
		if (isRequesting) {
			handler.sendEmptyMessage(4);
			return;
		}
		// Forced empty session; unlike the other two entry points, this one schedules no timeout.
		pendingRequest = new CredentialSession();
		pendingRequest.setForced(true);
		isRequesting = true;
		isCreditLogin = false;
		String content = String.format("reqctrl=2020\nctrlcount=2\nctrlid_0=36698"
				+ "\nctrlvalue_0=%1$s\nctrlid_1=36699"
				+ "\nctrlvalue_1=%2$s", "", "");
		MiddlewareProxy.request(2830,
				1989, requestId, content);
	}

	@Override
	public void receive(ResponseData data) {
		// Any reply clears the busy flag, but only a DialogMessage goes on to the UI steps.
		isRequesting = false;
		if (data instanceof DialogMessage) {
			handler.removeMessages(1);
			// Code 5 is queued before 2 or 3 and the main looper handles them in order, so the
			// in-progress toast closes first; otherwise showLoginDialog would see a showing dialog
			// and skip the result.
			handler.sendEmptyMessage(5);
			DialogMessage message = (DialogMessage)data;
			// Reply id 3044 counts as success; any other id is shown to the user as a message.
			if (message.getId() == 3044) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = message;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = message;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Afterwards the handler is gone and getInstance builds a new manager; pending timeout and
	 * toast messages are dropped first.
	 */
	public void release() {
		InstanceIdManager.releaseInstanceId(this);
		handler.removeCallbacksAndMessages(null);
		handler = null;
		isRequesting = false;
		_instance = null;
	}
	
	private int registerCallback() {
		int id = 0;
		try {
			// QueueFullException is only logged, which leaves 0 as the callback id.
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	/**
	 * Runs on the main thread after a successful reply. A non-credit login first updates the
	 * stored account record, and then the pending session is stamped and attached to the broker
	 * group's valid account when there is one.
	 */
	final void finishLogin() {
		if (!isCreditLogin) {
			if(isReconnect){
				recordLoginWithCode();
			}else{
				recordLogin();
			}
		}

		AccountInfo2 account = null;

		if(WeituoYybManager.getInstance().getCurrentYyb() != null) {
			account = WeituoYybManager.getInstance().getCurrentYyb().findValidAccount();
		}

		if (pendingRequest != null && account != null) {
			pendingRequest.refreshTimestamp();
			account.setSession(pendingRequest);
		}

		if (shouldNotify) {
			MiddlewareProxy.executorAction(
					new ActionRequest2(0, 2832));
		}
	}

	private void recordLogin() {
		BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
		if (group == null) {
			return;
		}
		AccountInfo2 account = group.getCurrentAccount();
		if (account != null && account.getAccountNo() != null) {
			RzrqAccountStore.getInstance().removeAccount(account.getAccountNo());
		}
	}

	/**
	 * Saves the pending session's token under the current account number for a reconnect login.
	 */
	private void recordLoginWithCode() {
		BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
		if (group == null) {
			return;
		}
		AccountInfo2 account = group.getCurrentAccount();
		if (account != null && pendingRequest != null){
			RzrqAccountStore.getInstance().putAccount(account.getAccountNo(), pendingRequest.getToken());
		}
	}

	/**
	 * A credit login shows the reply content as a toast and then sends action 2830; any other
	 * login shows the title and content in a dialog on the UI manager's activity, and nothing
	 * appears when there is no activity.
	 */
	void showLoginResult(DialogMessage messageObject) {
		if (messageObject == null) {
			return;
		}
		String title = messageObject.getTitle();
		String content = messageObject.getContent();
		if (isCreditLogin) {
			ToastMaker.makeText(HexinApplication.getInstance(), content,
					2000, 4).show();
			MiddlewareProxy.executorAction(new ActionRequest2(0,
					2830));
		} else {
			if (MiddlewareProxy.getUiManager() != null
					&& MiddlewareProxy.getUiManager().getActivity() != null) {
				showLoginDialog(title, content, MiddlewareProxy.getUiManager().getActivity());
			}
		}
	}

	/**
	 * Reached when the timeout fires: a credit login gets a failure toast and a logout action, and
	 * any other login gets a not-connected toast.
	 */
	final void onLoginFailed() {
		isRequesting = false;
		if (isCreditLogin) {
			ToastMaker.makeText(HexinApplication.getInstance(),
					HexinApplication.getInstance().getResources()
							.getString(R.string.rzrq_credit_login_fail),
					2000, 4).show();
			sendLogoutAction();
		} else {
			ToastMaker.makeText(HexinApplication.getInstance(),
					HexinApplication.getInstance().getResources()
							.getString(R.string.rzrq_trade_not_connected),
					2000, 4).show();
		}
	}

	public void showLoginDialog(String title, String content, Context context){
		// A dialog that is already showing is left alone, so repeated results do not stack
		// dialogs.
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogFactory.createSingleButtonDialog(
					context, title, content,
					context.getResources().getString(R.string.ok));
			View button = dialog.findViewById(R.id.dialog_ok_button);
			button.setOnClickListener(new LoginDialogDismissListener(this));
			dialog.show();
		}
	}

	void showLoginToast(String content, boolean shouldDimiss) {
		if (MiddlewareProxy.getUiManager() != null
				&& MiddlewareProxy.getUiManager().getActivity() instanceof Hexin) {
			Hexin activity = (Hexin)MiddlewareProxy.getUiManager().getActivity();
			// The toast shows only while Hexin is active, and it replaces any open dialog.
			if (activity.getState() != Hexin.STATE_ACTIVE) {
				return;
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Full-size centred white text with 15 px of vertical padding; the dialog built next
			// supplies the toast background.
			TextView textView = new TextView(activity);
			textView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			textView.setPadding(0, 15, 0, 15);
			textView.setGravity(Gravity.CENTER);
			textView.setText(content);
			textView.setTextColor(HexinApplication.getInstance().getResources().getColor(R.color.white_FFFFFFFF));
			dialog = createDialog(textView);
			if (dialog != null) {
				// A failing show is only logged, and dialog still refers to the unshown dialog.
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when MiddlewareProxy has no Hexin activity; otherwise it builds a cancelable
	 * dialog with the toast background and a width taken from the rzrq_hexin_spacing_large_xlarge
	 * dimension.
	 */
	private Dialog createDialog(View view) {
		Dialog dialog;
		Hexin activity = MiddlewareProxy.getHexin();
		if (activity == null) {
			dialog = null;
		} else {
			dialog = new Dialog(activity, R.style.default_dialog);
			dialog.setContentView(view);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.toast_bg);
			dialog.getWindow().getAttributes().width = HexinApplication.getInstance()
					.getResources()
					.getDimensionPixelSize(R.dimen.rzrq_hexin_spacing_large_xlarge);
		}
		return dialog;
	}
}
