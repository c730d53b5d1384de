/*
 * Collects an account and a password and hands them to RzrqLoginManager. initViews runs once after
 * inflation: it binds the fields, turns the remember switch on by default and pre-fills the
 * account stored for the current broker account. Each foreground re-applies the theme and creates
 * the custom keyboard only when no valid one exists. The static accessors let separate listener
 * classes reach the keyboard, the tip dialog and the private click and key handlers. Going to the
 * background dismisses any tip and releases the login manager, and removal drops the keyboard and
 * detaches the switch.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.AccountInfo2;
import unnamed.ActionItem;
import unnamed.BrokerAccountGroup;
import unnamed.CredentialSession;
import unnamed.DialogFactory;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.OnSwitchChangedListener;
import unnamed.PageLifecycle;
import unnamed.RzrqAccountStore;
import unnamed.RzrqLoginClickListener;
import unnamed.RzrqLoginDismissListener;
import unnamed.RzrqLoginItemListener;
import unnamed.RzrqLoginManager;
import unnamed.RzrqLoginTouchListener;
import unnamed.ToastMaker;
import unnamed.WeituoYybManager;
import com.evtanix.plat.android.R;

public class RZRQLoginPage extends LinearLayout
        implements PageLifecycle, OnSwitchChangedListener {


    private HexinKeyboard keyboard;


    private EditText accountInput;


    private EditText passwordInput;


    private Button loginButton;


    private HXSwitchButton rememberSwitch;


    /**
     * At most one tip dialog is kept at a time. showTips replaces it only when it is absent or not
     * showing.
     */
    private Dialog tipDialog;

    // Accessors used by the page's listener classes
    public static HexinKeyboard getKeyboard(RZRQLoginPage page) {
        return page.keyboard;
    }

    public static Dialog getTipDialog(RZRQLoginPage page) {
        return page.tipDialog;
    }

    public static void dispatchKeyAction(RZRQLoginPage page, int keyCode, View v) {
        page.onKeyAction(keyCode, v);
    }

    /**
     * Forwards to onLoginButtonClick, which ignores any view other than loginButton.
     */
    public static void dispatchViewClick(RZRQLoginPage page, View btn) {
        page.onLoginButtonClick(btn);
    }

    public RZRQLoginPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQLoginPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        accountInput = (EditText) findViewById(R.id.login_account);
        rememberSwitch = (HXSwitchButton) findViewById(R.id.salarywin_switchbutton);
        passwordInput = (EditText) findViewById(R.id.login_pwd);
        loginButton = (Button) findViewById(R.id.btn_login);

        rememberSwitch.setOnChangedListener(this);
        loginButton.setOnClickListener(new RzrqLoginClickListener(this));


        // The remember switch is on by default. Its state is read only at login time through
        // isChecked, because onChanged does nothing.
        rememberSwitch.setChecked(true);

        // Must run after the views are bound, because it writes into accountInput.
        fillSavedAccount();
        setOnTouchListener(new RzrqLoginTouchListener(this));


        // The account field moves on to the next field, and the password field shows a Done action
        // labeled with the login string.
        accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String actionLabel = getResources().getString(R.string.btn_login);
        passwordInput.setImeActionLabel(actionLabel, EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Runs on every foreground, so a theme changed while the page was hidden is picked up. Every
     * color and drawable here is resolved through ThemeManager.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(
                getContext(), R.color.page_bg_color));


        loginButton.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.rzrq_login_button_bg));


        accountInput.setHintTextColor(ThemeManager.getColor(
                getContext(), R.color.rzrq_sale_hint_color));
        accountInput.setTextColor(ThemeManager.getColor(
                getContext(), R.color.rzrq_sale_text_color));
        passwordInput.setHintTextColor(ThemeManager.getColor(
                getContext(), R.color.rzrq_sale_hint_color));
        passwordInput.setTextColor(ThemeManager.getColor(
                getContext(), R.color.rzrq_sale_text_color));
        rememberSwitch.setTextColor(ThemeManager.getColor(
                getContext(), R.color.rzrq_sale_text_color));


        LinearLayout inputContainer = (LinearLayout) findViewById(R.id.login_edit);
        inputContainer.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.rzrq_customize_edittext_bg));


        ((ImageView) findViewById(R.id.img_account)).setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_account_icon));
        ((ImageView) findViewById(R.id.img_pwd)).setImageResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_pwd_icon));


        ImageView divider = (ImageView) findViewById(R.id.accunt_img_dividerline);
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_red));
    }

    private void initKeyboard() {
        // The keyboard is reused across foregrounds. A new one is built only when it is null, as
        // after onRemove, or no longer valid.
        if (keyboard == null || !keyboard.isValid()) {
            keyboard = new HexinKeyboard(getContext());
            // Both fields are bound with the same argument 7 and share one key-action listener,
            // which routes keys back to onKeyAction.
            KeyboardBinding binding = new KeyboardBinding(accountInput
                    , 7);
            keyboard.addBinding(binding);
            binding = new KeyboardBinding(passwordInput
                    , 7);
            keyboard.addBinding(binding);
            RzrqLoginItemListener listener = new RzrqLoginItemListener(this);
            keyboard.addKeyActionListener(listener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        }
    }

    private void onLoginButtonClick(View btn) {
        if (btn == loginButton) {
            if (keyboard != null) {
                // The keyboard is hidden before validation, whatever its outcome.
                keyboard.hide();
            }
            String account = accountInput.getText().toString();
            String password = passwordInput.getText().toString();
            // The account is checked before the password, so with both blank only the account
            // alert appears. Input made only of spaces counts as blank, and both values are
            // trimmed before login.
            if (account == null || "".equals(account.trim())) {
                showTips(getResources().getString(
                        R.string.reliable_notetitle)
                        , getResources().getString(R.string.rzrq_login_account_empty_alert));
            } else if (password == null || "".equals(password.trim())) {
                showTips(getResources().getString(
                        R.string.reliable_notetitle)
                        , getResources().getString(R.string.rzrq_login_alert));
            } else {
                doLogin(account.trim(), password.trim());
            }
        }
    }

    private void onKeyAction(int keyCode, View v) {
        // -101 is the keyboard's confirm key
        if (keyCode == HexinKeyboard.KEY_ACTION) {
            // The confirm key on the account field moves focus to the password field. On the
            // password field it submits exactly as the login button does.
            if (v == accountInput) {
                passwordInput.requestFocus();
            } else if (v == passwordInput) {
                onLoginButtonClick(loginButton);
            }
        }
    }

    private void doLogin(String account, String password) {
        BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
        // Login goes ahead only when the current broker group exists and has a valid account.
        // Otherwise a toast shows the account error and nothing is sent.
        if (group != null && group.findValidAccount() != null) {

            // The session carries the account as its token and the password as its key, and the
            // remember switch state is passed along with it.
            CredentialSession session = new CredentialSession();

            session.setToken(account);
            session.setKey(password);
            RzrqLoginManager lm = RzrqLoginManager.getInstance();
            lm.requestLogin(session, rememberSwitch.isChecked());
        } else {
            ToastMaker.makeText(getContext()
                    , getResources().getString(R.string.rzrq_login_account_error)
                    , 2000, 4).show();
        }
    }

    public void showTips(String title, String text) {
        // Calls made while a tip is showing are ignored, so rapid clicks do not stack dialogs. The
        // OK button gets a listener bound to this page.
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = DialogFactory.createSingleButtonDialog(getContext(),
                    title, text, getResources().getString(R.string.logout_ok));
            View resultBtn = tipDialog.findViewById(R.id.dialog_ok_button);
            resultBtn.setOnClickListener(new RzrqLoginDismissListener(this));
            tipDialog.show();
        }
    }

    @Override
    public void onChanged(HXSwitchButton view, boolean enable) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(ActionItem paramActionItem) {

    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        // Clearing the field after dismissing lets the next showTips create a fresh dialog.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }

        // Called on every background, whether or not a login was started.
        RzrqLoginManager.getInstance().release();
    }

    @Override
    public void onForeground() {
        applyTheme();
        initKeyboard();
    }

    @Override
    public void onRemove() {
        // Clearing the keyboard makes initKeyboard build a new one if the page comes back to the
        // foreground.
        keyboard = null;
        if (rememberSwitch != null) {
            rememberSwitch.setOnChangedListener(null);
            rememberSwitch.clear();
            rememberSwitch = null;
        }
    }

    /**
     * Leaves the account field unchanged when there is no current group, no current account, or no
     * stored value for that account number.
     */
    private void fillSavedAccount() {
        BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
        if (group != null) {
            AccountInfo2 info = group.getCurrentAccount();
            if (info != null) {
                RzrqAccountStore store = RzrqAccountStore.getInstance();
                String account = store.getAccount(getContext(), info.getAccountNo());
                if (account != null) {
                    accountInput.setText(account);
                }
            }
        }
    }
}
