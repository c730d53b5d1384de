/*
 * Runs the options-account login over MiddlewareProxy and shows its tips, messages and results.
 * startLogin and sendLoginRequest put the token and key into request 22050, set requesting and arm
 * a 20-second timeout (message 1). receive() clears the flag, cancels the timeout, closes the tip
 * and posts message 2 for reply id 3121 or message 3 otherwise to DialogMessageHandler, which
 * calls back here on the main looper. isTradeRequest, set by whichever entry point started the
 * login, decides whether replies become a toast plus a close action or a dialog, and whether the
 * saved account is touched.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import android.view.Gravity;

public class QiQuanDialogManager implements RequestListener2 {
    /**
     * Cleared by release(), so the next getInstance builds a fresh manager with a new id.
     */
    private static QiQuanDialogManager instance;
    /**
     * Passed as the id of every request; initRequestId gives 0 when allocation throws
     * QueueFullException.
     */
    private int requestId = -1;
    /**
     * Token of the login in flight; on success it is refreshed and cached on the current account,
     * and its token string is what saveAccount stores.
     */
    private CachedToken pendingRequest;
    /**
     * True when startLogin began the login, false for sendLoginRequest.
     */
    private boolean isTradeRequest = false;
    /**
     * Read only for non-trade logins: true saves the account token on success, false removes the
     * saved entry.
     */
    private boolean isCheckRequest = false;
    /**
     * Set while a request is outstanding; a second call meanwhile only shows the tip again.
     * Cleared by receive(), the timeout path and release().
     */
    private boolean requesting = false;
    /**
     * Gates action 3601 after a successful login; both entry points set it true.
     */
    private boolean showResultPage = true;
    /**
     * A single tracked dialog, either the tip or a message; showTipDialog replaces it, while
     * showDialog returns early as long as it is showing.
     */
    Dialog dialog;
    /**
     * Bound to the main looper, so handleResponse, onLoginFinished, onRequestFailed and
     * showTipDialog run on the UI thread.
     */
    private Handler handler = new DialogMessageHandler(this, Looper.getMainLooper());

    private QiQuanDialogManager() {
        this.requestId = initRequestId();
    }

    public static QiQuanDialogManager getInstance() {
        if (instance == null) {
            instance = new QiQuanDialogManager();
        }
        return instance;
    }

    /**
     * Runs for message 3. A trade login shows the content as a toast and fires action 3600, the
     * same as closeQiQuanPage; otherwise the title and content go into a dialog, and only if a UI
     * manager with an activity exists, else nothing is shown.
     */
    void handleResponse(DialogMessage msg) {
        if (msg != null) {
            String title = msg.getTitle();
            String message = msg.getContent();
            if (this.isTradeRequest) {
                ToastMaker.makeText(HexinApplication.getInstance(), message, 2000, 4).show();
                MiddlewareProxy.executorAction(new ActionRequest2(0, 3600));
            } else if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null) {
                showDialog(title, message, MiddlewareProxy.getUiManager().getActivity());
            }
        }
    }

    private int initRequestId() {
        try {
            return InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Runs for message 2. For a non-trade login, isCheckRequest chooses between saving and
     * removing the stored token. The pending token, with its timestamp refreshed, is then cached
     * on the current broker group's valid account when both exist, and action 3601 fires if
     * showResultPage is set.
     */
    final void onLoginFinished() {
        if (!isTradeRequest) {
            if (isCheckRequest) {
                saveAccount();
            } else {
                removeSavedAccount();
            }
        }
        AccountInfo2 currentAccount = null;
        if (WeituoYybManager.getInstance().getCurrentYyb() != null) {
            currentAccount = WeituoYybManager
                    .getInstance().getCurrentYyb().findValidAccount();
        }
        if (pendingRequest != null && currentAccount != null) {
            pendingRequest.refreshTimestamp();
            currentAccount.setTokenCache(pendingRequest);
        }
        if (showResultPage) {
            MiddlewareProxy.executorAction(new ActionRequest2(0, 3601));
        }
    }

    /**
     * Runs for message 1, the 20-second timeout, after the handler has dismissed the tip. A trade
     * login also closes the page with action 3600; a non-trade login only toasts its failure
     * string.
     */
    final void onRequestFailed() {
        requesting = false;
        if (isTradeRequest) {
            ToastMaker.makeText(
                    HexinApplication.getInstance(),
                    HexinApplication.getInstance().getResources()
                            .getString(R.string.qi_quan_dialog_manager_toast), 2000,
                    4).show();
            closeQiQuanPage();
        } else {
            ToastMaker.makeText(
                    HexinApplication.getInstance(),
                    HexinApplication.getInstance().getResources()
                            .getString(R.string.qi_quan_dialog_manager_request_failed), 2000,
                    4).show();
        }
    }

    @Override
    public void receive(ResponseData data) {
        this.requesting = false;
        // requesting is cleared for any reply, but only DialogMessage data is acted on.
        if (data instanceof DialogMessage) {
            // Removing the pending timeout first keeps a late message 1 from reporting failure
            // after a reply has arrived.
            this.handler.removeMessages(1);
            // The handler runs messages in order, so message 5 closes the tip before message 2 or
            // 3 is handled.
            this.handler.sendEmptyMessage(5);
            DialogMessage msg = (DialogMessage) data;
            // Id 3121 counts as success: message 2 runs onLoginFinished, and a follow-up request
            // 22051 with empty content goes out right away from this call.
            if (msg.getId() == 3121) {
                Message message = new Message();
                message.what = 2;
                message.obj = msg;
                this.handler.sendMessage(message);
                MiddlewareProxy.request(3600, 22051, this.requestId, "");
            } else {
                Message message = new Message();
                message.what = 3;
                message.obj = msg;
                this.handler.sendMessage(message);
            }
        }
    }

    @Override
    public void request() {
    }

    /**
     * Non-trade login. A null token or a request already in flight only shows the tip and sends
     * nothing. Otherwise the flags are set before the request so the later callbacks see this
     * login's mode.
     */
    public void sendLoginRequest(CachedToken token, boolean isCheck) {
        if (token == null || this.requesting) {
            this.handler.sendEmptyMessage(4);
            return;
        }
        this.showResultPage = true;
        this.requesting = true;
        this.isTradeRequest = false;
        this.isCheckRequest = isCheck;
        this.pendingRequest = token;
        // Example: token abc and key k1 give five newline-separated lines, ctrlcount=2,
        // ctrlid_0=34305, ctrlvalue_0=abc, ctrlid_1=34306, ctrlvalue_1=k1.
        String msg = String.format(
                "ctrlcount=2\nctrlid_0=34305\nctrlvalue_0=%1$s\nctrlid_1=34306\nctrlvalue_1=%2$s",
                token.getToken(), token.getKey());
        MiddlewareProxy.request(3600, 22050, this.requestId, msg);
        // Timeout message 1 after 20 s; receive() removes it if a reply comes first.
        handler.sendEmptyMessageDelayed(1, 20000L);
    }

    private void closeQiQuanPage() {
        MiddlewareProxy.executorAction(new ActionRequest2(0, 3600));
    }

    /**
     * Trade login. Unlike sendLoginRequest, the in-flight check comes before the null check, and a
     * null token returns silently without the tip.
     */
    public void startLogin(CachedToken cachedToken) {
        if (this.requesting) {
            this.handler.sendEmptyMessage(4);
            return;
        }
        if (cachedToken == null) {
            return;
        }
        this.pendingRequest = cachedToken;
        this.isTradeRequest = true;
        this.requesting = true;
        this.showResultPage = true;
        String token = cachedToken.getToken();
        String key = cachedToken.getKey();
        // A missing or empty token or key closes the page with action 3600 instead of sending;
        // requesting is reset because no reply or timeout will follow.
        if (token == null || key == null || "".equals(token) || "".equals(key)) {
            this.requesting = false;
            closeQiQuanPage();
            return;
        }
        String msg = String.format(
                "ctrlcount=2\nctrlid_0=34305\nctrlvalue_0=%1$s\nctrlid_1=34306\nctrlvalue_1=%2$s",
                token, key);
        // Same content as sendLoginRequest, sent through the overload that takes three extra
        // flags.
        MiddlewareProxy.request(3600, 22050, this.requestId, msg, false, false, true);
        handler.sendEmptyMessageDelayed(1, 20000L);
        // Posted after the request and the timeout, so the tip shows while the reply is awaited.
        this.handler.sendEmptyMessage(4);
    }

    /**
     * Frees the instance id, drops queued messages including a pending timeout, and clears the
     * singleton. The handler is null afterwards, so callers must use getInstance() for a new
     * manager rather than keep using this one.
     */
    public void release() {
        InstanceIdManager.releaseInstanceId(this);
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        this.requesting = false;
        instance = null;
    }

    /**
     * Removes the stored token for the current account number; does nothing without a current
     * group, account or number.
     */
    private void removeSavedAccount() {
        BrokerAccountGroup currentYyb = WeituoYybManager.getInstance().getCurrentYyb();
        if (currentYyb != null) {
            AccountInfo2 currentAccount = currentYyb.getCurrentAccount();
            if (currentAccount != null && currentAccount.getAccountNo() != null) {
                QiQuanAccountStore.removeAccount(currentAccount.getAccountNo());
            }
        }
    }

    /**
     * Stores the pending token under the current account number; QiQuanAccountStore ignores the
     * put if either is null or its cache has not been loaded yet.
     */
    private void saveAccount() {
        BrokerAccountGroup currentYyb = WeituoYybManager.getInstance().getCurrentYyb();
        if (currentYyb != null) {
            AccountInfo2 currentAccount = currentYyb.getCurrentAccount();
            if (currentAccount != null && this.pendingRequest != null) {
                QiQuanAccountStore.putAccount(currentAccount.getAccountNo(), this.pendingRequest.getToken());
            }
        }
    }

    /**
     * Returns early while the tracked dialog shows; in the reply path message 5 has already closed
     * the tip before message 3 calls this.
     */
    public void showDialog(String title, String message, Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String ok = context.getResources().getString(R.string.wei_tuo_chicang_stock_list_ok);
        dialog = DialogFactory.createSingleButtonDialog(context, title, message, ok);
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissListener4(this));
        dialog.show();
    }

    /**
     * Shows msg centred in a fixed-width dialog, replacing the tracked one, but only when the
     * current activity is of the imported activity class and its state is STATE_ACTIVE; otherwise
     * nothing changes. The anyway flag is not read.
     */
    void showTipDialog(String msg, boolean anyway) {
        if (MiddlewareProxy.getUiManager() == null) {
            return;
        }
        if (MiddlewareProxy.getUiManager().getActivity() instanceof Hexin) {
            Hexin hx = (Hexin) MiddlewareProxy.getUiManager().getActivity();
            if (hx.getState() != Hexin.STATE_ACTIVE) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView textView = new TextView(hx);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(0, 15, 0, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setText(msg);
            textView.setTextColor(HexinApplication.getInstance().getResources().getColor(R.color.tip_text_text_color));
            dialog = createDialog(textView);
            if (dialog != null) {
                // A failing show() is caught and printed; dialog keeps the unshown instance, whose
                // isShowing() is then false.
                try {
                    dialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a cancelable dialog on MiddlewareProxy.getHexin() with the fixed-width style and
     * background, or returns null when that activity is absent; the width is written into the
     * window's attributes object.
     */
    private Dialog createDialog(View view) {
        if (MiddlewareProxy.getHexin() == null) {
            return null;
        }
        Dialog ret = new Dialog(MiddlewareProxy.getHexin(), R.style.dialog_fixed_width);
        ret.setContentView(view);
        ret.setCancelable(true);
        ret.setCanceledOnTouchOutside(true);
        ret.getWindow().setBackgroundDrawableResource(R.drawable.dialog_window_bg);
        int width = HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.fixed_dialog_width);
        WindowManager.LayoutParams params = ret.getWindow().getAttributes();
        params.width = width;
        return ret;
    }
}
