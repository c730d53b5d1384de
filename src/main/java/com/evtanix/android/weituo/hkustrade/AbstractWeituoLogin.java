package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActionLoginRequest;
import unnamed.ActionRequest2;
import unnamed.BinaryMessage;
import unnamed.DialogMessage;
import unnamed.DialogUtil2;
import unnamed.InstanceIdManager;
import unnamed.RequestListener2;
import unnamed.TradeAccountGroup;
import unnamed.TradeAccountManager;
import unnamed.TradeRequestManager2;
import unnamed.UserInfo2;

/**
 * Base of the HK/US trade login page: the broker list, the sign-in request with its progress and
 * timeout, and the answer, which on success selects the account and opens the HK/US trade first
 * page (frame 2906).
 */
public abstract class AbstractWeituoLogin extends RelativeLayout implements RequestListener2 {
    /** Message of the handler: show the broker list again. */
    public static final int MSG_REFRESH = 1;
    /** Message of the handler: look whether the broker list asked for has come. */
    private static final int MSG_WAIT_QS_LIST = 2;
    private static final int QS_LIST_TRIES = 20;
    private static final long LOGIN_TIMEOUT = 20000L;

    protected Handler handler;
    protected Context context;
    public TradeAccountManager accountManager;
    protected AbstractWeituoLogin host;
    /** The trade password field. */
    public EditText accountNumEdit;
    protected HkUsJumpAppView jumpAppView;
    protected ImageView helpIcon;
    protected FrameLayout helpFrame;
    /** Runs the timeout of the sign-in in progress. */
    protected Timer timer;
    protected boolean darkTheme;
    private Dialog progressDialog;
    private boolean pageForeground;
    private int qsListTries;
    private TradeAccountGroup loginGroup;
    private String loginPassword;

    public AbstractWeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        darkTheme = ThemeManager.getCurrentTheme() == 1;
        initViews();
    }

    protected abstract void initViews();

    /**
     * Shows the brokers of the account list to choose from.
     */
    protected abstract void loadAccountHistory();

    /**
     * Keeps what was typed in as the account of the broker being signed in to.
     */
    protected abstract void saveAccountInfo();

    /**
     * Shows the broker list again, on the handler's thread.
     */
    public abstract void refresh();

    /**
     * The handler of the login page: message 1 shows the broker list again, message 2 waits for
     * the list asked for by requestQsList.
     */
    public static class LoginHandler extends Handler {
        private final AbstractWeituoLogin login;

        public LoginHandler(AbstractWeituoLogin login) {
            super(Looper.getMainLooper());
            this.login = login;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                login.loadAccountHistory();
            } else if (msg.what == MSG_WAIT_QS_LIST) {
                if (login.accountManager.getAccountList().size() > 0) {
                    login.loadAccountHistory();
                } else if (++login.qsListTries < QS_LIST_TRIES) {
                    sendEmptyMessageDelayed(MSG_WAIT_QS_LIST, 300);
                }
            }
        }
    }

    /**
     * Hides the system keyboard before a tap is handled.
     */
    protected void preHandleClick(View view) {
        HexinUtils.hideSystemSoftInput();
    }

    /**
     * Trading needs a signed-in user of the app: without one (or when the app asks for a new
     * sign-in) the user login is opened and true returned.
     */
    protected boolean interceptLogin(UserInfo2 userInfo) {
        if (userInfo == null || userInfo.isTemp() || HexinApplication.getInstance().isLoginRequired()) {
            MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
            return true;
        }
        return false;
    }

    /**
     * Loads the user's brokers, from the device or else from the server, and shows them once
     * they are there.
     */
    protected void requestQsList() {
        accountManager.loadOrInit();
        handler.removeMessages(MSG_WAIT_QS_LIST);
        qsListTries = 0;
        handler.sendEmptyMessage(MSG_WAIT_QS_LIST);
    }

    protected void sendRequest() {
        if (accountManager.getAccountList().size() > 0) {
            refresh();
        } else {
            requestQsList();
        }
    }

    /**
     * Signs in to the broker chosen on the page with the fields as typed in.
     */
    protected void doLogin(String commPassword, int index, int mode, String verifyCode, String account,
            String tradePassword) {
        TradeAccountGroup group = accountManager.getLastAccount();
        if (group == null) {
            showDialog(getResources().getString(R.string.dialog_prompt),
                    getResources().getString(R.string.hk_us_login_no_broker));
            return;
        }
        saveAccountInfo();
        loginGroup = group;
        loginPassword = tradePassword;
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        byte[] packet = TradeRequestManager2.buildLoginPacket(account, tradePassword, commPassword, verifyCode,
                group, 0, instanceId);
        showProgressDialog();
        MiddlewareProxy.request(TradeRequestManager2.FRAME_ID, TradeRequestManager2.PAGE_ID, instanceId, packet, 0,
                packet.length, false, false, true);
        cancelTimer();
        timer = new Timer("hkus_login");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                host.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        resetLoginState();
                        showDialog(getResources().getString(R.string.dialog_prompt),
                                getResources().getString(R.string.hk_us_login_timeout));
                    }
                });
            }
        }, LOGIN_TIMEOUT);
    }

    /**
     * The answer to a sign-in: an acknowledgement selects the account and opens the HK/US first
     * page. Returns false for any other binary answer.
     */
    protected boolean handleBinaryMessage(BinaryMessage message, String account) {
        if (loginGroup == null) {
            return false;
        }
        cancelTimer();
        if (!TradeRequestManager2.isLoginAck(message)) {
            resetLoginState();
            return false;
        }
        TradeRequestManager2.onLoggedIn(loginGroup, account, loginPassword);
        accountManager.saveToFile();
        resetLoginState();
        if (pageForeground) {
            MiddlewareProxy.executorAction(new ActionRequest2(1, 2906));
        }
        return true;
    }

    /**
     * A text answer of the server, e.g. a refused sign-in, is shown as it is.
     */
    protected void handleDialogMessage(DialogMessage message) {
        cancelTimer();
        resetLoginState();
        showDialog(message.getTitle(), message.getContent());
    }

    public void showDialog(final String title, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                DialogUtil2.showTipDialog(getContext(), title, message);
            }
        });
    }

    private void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(getContext(), null,
                getResources().getString(R.string.dialog_loggingin), true, true);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    protected void setPageForeground(boolean foreground) {
        pageForeground = foreground;
    }

    /**
     * Forgets the sign-in in progress and its timeout.
     */
    protected void resetLoginState() {
        cancelTimer();
        loginGroup = null;
        loginPassword = null;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The broker now chosen on the page; its web site entry follows it.
     */
    public void updateQsId(String qsId) {
        if (jumpAppView != null) {
            jumpAppView.showBroker(accountManager.findByCode(qsId));
        }
    }

    /**
     * Without brokers only the button to add one is shown, not the account fields.
     */
    public void showNoAccountView() {
        findViewById(R.id.account_container).setVisibility(View.GONE);
        View addButton = findViewById(R.id.addaccount);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.executorAction(new ActionRequest2(1, 2907));
            }
        });
    }

    public void showAccountView() {
        findViewById(R.id.account_container).setVisibility(View.VISIBLE);
        findViewById(R.id.addaccount).setVisibility(View.GONE);
    }
}
