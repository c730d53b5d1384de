/*
 * Builds the options-trading login form: it reads an account and password, checks them, and passes
 * them on as a login request. onFinishInflate wires the fields, the remember switch and the login
 * button, and pre-fills the account from QiQuanAccountStore for the current broker group.
 * onForeground applies the theme and creates the custom keyboard, whose key actions come back
 * through onKeyAction. A login click validates the input, builds a CachedToken and hands it to
 * QiQuanDialogManager with the switch state. The static accessors let separately defined listener
 * objects reach the page's private members.
 */
package com.evtanix.android.weituo.component.ggqq;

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
import com.evtanix.plat.android.R;

import unnamed.PageLifecycle;
import unnamed.OnSwitchChangedListener;
import unnamed.ToastMaker;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.DialogFactory;
import unnamed.QiQuanAccountStore;
import unnamed.QiQuanDialogManager;
import unnamed.LoginPageClickListener;
import unnamed.LoginPageTouchListener;
import unnamed.LoginPageItemListener;
import unnamed.LoginPageCloseListener;
import unnamed.AccountInfo2;
import unnamed.CachedToken;
import unnamed.BrokerAccountGroup;
import unnamed.WeituoYybManager;
import unnamed.RuntimeDataManager;
import unnamed.ActionItem;
import unnamed.StockInfoBase;
import unnamed.OptionStockInfo;
import unnamed.BehaviorReporter;

public class QiQuanLoginPage extends LinearLayout implements PageLifecycle, OnSwitchChangedListener {
    private EditText accountEdit;
    private EditText passwordEdit;
    private HXSwitchButton rememberSwitch;
    /**
     * Created in initKeyboard on foreground; null before the first foreground and again after
     * onRemove, so every use checks for null.
     */
    private HexinKeyboard keyboardManager;
    /**
     * The last tips dialog shown; showTips checks it to avoid stacking dialogs, and onBackground
     * dismisses it and nulls it.
     */
    private Dialog tipsDialog;
    private Button loginButton;

    // Accessors used by the page's listener classes
    public static HexinKeyboard getKeyboard(QiQuanLoginPage page) {
        return page.keyboardManager;
    }

    public static void dispatchKeyAction(QiQuanLoginPage page, int position, View view) {
        page.onKeyAction(position, view);
    }

    public static void dispatchLoginClick(QiQuanLoginPage page, View view) {
        page.onLoginClick(view);
    }

    public static Dialog getTipsDialog(QiQuanLoginPage page) {
        return page.tipsDialog;
    }

    public QiQuanLoginPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiQuanLoginPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up only after inflation, because findViewById needs the child views to
        // exist.
        initViews();
    }

    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.account_edit);
        rememberSwitch = (HXSwitchButton) findViewById(R.id.remember_switch);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        loginButton = (Button) findViewById(R.id.qiquan_login_button);

        rememberSwitch.setOnChangedListener(this);
        loginButton.setOnClickListener(new LoginPageClickListener(this));
        // Remember defaults to on; the listener is already attached, but onChanged does nothing,
        // so this only sets the state that doLogin reads.
        rememberSwitch.setChecked(true);
        restoreAccount();

        setOnTouchListener(new LoginPageTouchListener(this));
        // The account field's IME action moves to the next field; the password field's Done action
        // carries the action_label text.
        accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String actionLabel = getResources().getString(R.string.action_label);
        passwordEdit.setImeActionLabel(actionLabel, EditorInfo.IME_ACTION_DONE);
    }

    private void applyTheme() {
        // Colours and drawables come from ThemeManager on every foreground, so a theme change
        // shows the next time the page returns.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
        int loginBgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.login_bg);
        loginButton.setBackgroundResource(loginBgRes);

        accountEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color));
        accountEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
        passwordEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color));
        passwordEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));

        rememberSwitch.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));

        LinearLayout loginPanel = (LinearLayout) findViewById(R.id.login_panel);
        int panelBgRes = ThemeManager.getDrawableRes(getContext(), R.drawable.panel_bg);
        loginPanel.setBackgroundResource(panelBgRes);

        ImageView userIcon = (ImageView) findViewById(R.id.user_icon);
        int userIconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.user_icon);
        userIcon.setImageResource(userIconRes);

        ImageView passwordIcon = (ImageView) findViewById(R.id.qiquan_password_icon);
        int passwordIconRes = ThemeManager.getDrawableRes(getContext(), R.drawable.password_icon);
        passwordIcon.setImageResource(passwordIconRes);

        ImageView seperator = (ImageView) findViewById(R.id.bottom_divider_line);
        seperator.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
    }

    private void initKeyboard() {
        // Keeps one keyboard across foregrounds; a new one is built only when none exists (first
        // time or after onRemove) or the old one is no longer valid.
        if (keyboardManager != null && keyboardManager.isValid()) {
            return;
        }
        keyboardManager = new HexinKeyboard(getContext());
        // Both fields are bound to the same keyboard with the same binding type value, so one
        // keyboard instance serves both inputs.
        KeyboardBinding binding = new KeyboardBinding(accountEdit, 7);
        keyboardManager.addBinding(binding);
        KeyboardBinding passwordBinding = new KeyboardBinding(passwordEdit, 7);
        keyboardManager.addBinding(passwordBinding);
        // Key actions go to this listener, which reaches onKeyAction through dispatchKeyAction.
        LoginPageItemListener itemListener = new LoginPageItemListener(this);
        keyboardManager.addKeyActionListener(itemListener);
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboardManager);
    }

    private void onLoginClick(View view) {
        // Acts only for the login button; onKeyAction passes loginButton so that keyboard
        // submission reaches this path too.
        if (view != this.loginButton) {
            return;
        }
        // The keyboard is hidden first so it does not cover the tips dialog or the rest of the
        // login flow.
        if (keyboardManager != null) {
            keyboardManager.hide();
        }
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Whitespace-only input counts as empty, and the account is checked first, so if both are
        // blank only the account message appears.
        if (account == null || "".equals(account.trim())) {
            String title = getResources().getString(R.string.message_dialog_title);
            String message = getResources().getString(R.string.qi_quan_login_page_login_click);
            showTips(title, message);
        } else if (password == null || "".equals(password.trim())) {
            String title = getResources().getString(R.string.message_dialog_title);
            String message = getResources().getString(R.string.qi_quan_login_page);
            showTips(title, message);
        } else {
            // Trimmed values are sent, so " 123 " logs in as "123".
            doLogin(account.trim(), password.trim());
        }
        // The behaviour report runs on every login click, whether validation passed or not; with a
        // broker qsId of "x" it reports "denglu.x", and with no current group it reports just
        // "denglu".
        BrokerAccountGroup accountGroup = WeituoYybManager.getInstance().getCurrentYyb();
        BehaviorReporter.reportText(accountGroup != null ? "denglu." + accountGroup.qsId : "denglu");
    }

    private void onKeyAction(int position, View view) {
        // Only the keyboard's action key is handled: on the account field it moves focus to the
        // password, and on the password field it submits as a button click would.
        if (position == HexinKeyboard.KEY_ACTION) {
            if (view == accountEdit) {
                passwordEdit.requestFocus();
            } else if (view == passwordEdit) {
                onLoginClick(loginButton);
            }
        }
    }

    private void doLogin(String account, String password) {
        BrokerAccountGroup accountGroup = WeituoYybManager.getInstance().getCurrentYyb();
        // Login needs a current broker group that has a valid account; without one a toast is
        // shown for 2000 ms and no request is sent.
        boolean hasValidAccount = accountGroup != null && accountGroup.findValidAccount() != null;
        if (!hasValidAccount) {
            String message = getResources().getString(R.string.qi_quan_login_page_login);
            ToastMaker.makeText(getContext(), message, 2000, 4).show();
            return;
        }
        CachedToken cachedToken = new CachedToken();
        // The account goes in the token slot and the password in the key slot of the CachedToken
        // handed to the dialog manager.
        cachedToken.setToken(account);
        cachedToken.setKey(password);
        QiQuanDialogManager.getInstance().sendLoginRequest(cachedToken, rememberSwitch.isChecked());
    }

    public void showTips(String title, String message) {
        // A new dialog is built only when no dialog is currently showing, so repeated failed
        // clicks do not open several dialogs.
        if (tipsDialog == null || !tipsDialog.isShowing()) {
            String buttonText = getResources().getString(R.string.wei_tuo_chicang_stock_list_ok);
            tipsDialog = DialogFactory.createSingleButtonDialog(getContext(), title, message, buttonText);
            View btnOk = tipsDialog.findViewById(R.id.dialog_ok_button);
            // The OK button gets the page's close listener, which can reach this dialog through
            // getTipsDialog.
            btnOk.setOnClickListener(new LoginPageCloseListener(this));
            tipsDialog.show();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
        // Leaving the page dismisses any open tip, drops the reference so the next showTips builds
        // a fresh one, and releases the dialog manager.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        QiQuanDialogManager.getInstance().release();
    }

    public int OnNotifyProcess(String str) {
        // Always returns 0; notifications are not processed here.
        return 0;
    }

    @Override
    public void onForeground() {
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null && dataManager.getCurrentStock() != null) {
            StockInfoBase stockInfo = dataManager.getCurrentStock();
            int mode = dataManager.getCurrentMode();
            // In modes 4, 5 or 6, an option stock held in runtime data is marked expired each time
            // the page comes to the foreground.
            if ((mode == 4 || mode == 5 || mode == 6)
                    && (stockInfo instanceof OptionStockInfo)) {
                ((OptionStockInfo) stockInfo).setExpired(true);
            }
        }
        applyTheme();
        initKeyboard();
    }

    @Override
    public void onRemove() {
        // Clears the keyboard so a later initKeyboard would rebuild it, and detaches and clears
        // the switch; rememberSwitch is null after this, so no login should follow removal.
        keyboardManager = null;
        rememberSwitch.setOnChangedListener(null);
        rememberSwitch.clear();
        rememberSwitch = null;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {
    }

    private void restoreAccount() {
        // Leaves the account field untouched when there is no current group, no current account,
        // or no stored value for that account number.
        BrokerAccountGroup accountGroup = WeituoYybManager.getInstance().getCurrentYyb();
        if (accountGroup == null) {
            return;
        }
        AccountInfo2 account = accountGroup.getCurrentAccount();
        if (account == null) {
            return;
        }
        String accountNo = account.getAccountNo();
        String storedAccount = QiQuanAccountStore.getAccount(getContext(), accountNo);
        if (storedAccount != null) {
            accountEdit.setText(storedAccount);
        }
    }

    @Override
    public void onChanged(HXSwitchButton button, boolean checked) {
    }
}
