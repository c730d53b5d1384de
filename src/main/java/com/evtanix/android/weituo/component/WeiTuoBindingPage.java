/*
 * Runs the login page that also binds the trading account, with its flow chosen by `actionType`.
 * After inflation the agreement checkbox, its text and the hint are wired up. `onForeground` and
 * `applyAgreementTheme` then set the button label and decide whether the button can be clicked.
 * `doLogin` starts a plain login, a binding request or the protect-password dialog. The login
 * result comes back through `handleAccountResult`, and binding callbacks are passed to the
 * main-looper `handler` as messages 11 and 12. Static accessors let the helper listener, handler
 * and task classes reach private members.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.AgreementCheckListener;
import unnamed.AgreementTextListener;
import unnamed.PendingAction;
import unnamed.ActionItem;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.BehaviorReporter;
import unnamed.BinaryMessage;
import unnamed.BindingAccountManager;
import unnamed.BindingHandler;
import unnamed.BindingListener;
import unnamed.BindingManager;
import unnamed.BindingPageListener;
import unnamed.BindingPageRefreshTask;
import unnamed.BrokerAccountGroup;
import unnamed.DialogMessage;
import unnamed.FrameActionBase;
import unnamed.LoginUtils;
import unnamed.ResponseData;
import unnamed.StockRecord;
import unnamed.WeiTuoBindingClient;
import unnamed.WeituoYybManager;
import com.evtanix.plat.android.R;

public class WeiTuoBindingPage extends SimpleWeituoLogin implements BindingListener {

    /**
     * 同意协议勾选控件
     */
    private CheckedTextView agreementCheck;

    /**
     * 协议文字
     */
    private TextView agreementText;

    /**
     * 提示文字
     */
    private TextView hintText;

    /**
     * 警告、同意并绑定布局
     */
    private View agreementLayout;

    /**
     * 绑定请求
     */
    private WeiTuoBindingClient bindingRequest;

    /**
     * Built on the main looper, so binding callbacks from any thread are handled on the UI thread;
     * `onRemove` sets it to null, after which later callbacks are dropped.
     */
    private Handler handler = new BindingHandler(this, Looper.getMainLooper());

    // Accessors used by the page's listener, handler and task classes
    public static CheckedTextView getAgreementCheck(WeiTuoBindingPage page) {
        return page.agreementCheck;
    }

    public static void refreshLoginButton(WeiTuoBindingPage page) {
        page.applyAgreementTheme();
    }

    public static void openAgreement(WeiTuoBindingPage page) {
        page.openAgreementPage();
    }

    public static void openTradeLogin(WeiTuoBindingPage page) {
        page.openTradeLoginPage();
    }

    public static void triggerBindingSubmit(WeiTuoBindingPage page) {
        page.startLogin();
    }

    public static void onBindingSucceeded(WeiTuoBindingPage page) {
        page.handleBindingSuccess();
    }

    public static void onBindingFailed(WeiTuoBindingPage page) {
        page.handleBindingFailure();
    }

    public WeiTuoBindingPage(Context context) {
        super(context);
    }

    public WeiTuoBindingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the parent's inflation, so the agreement views exist before any theme or
        // runtime parameter touches them.
        initAgreementViews();
    }

    private void initAgreementViews() {
        agreementLayout = findViewById(R.id.agreement_layout);
        agreementLayout.setVisibility(View.VISIBLE);
        agreementCheck = (CheckedTextView) findViewById(R.id.agreement_check);
        if (null != agreementCheck) {
            agreementCheck.setClickable(true);
            agreementCheck.setOnClickListener(new AgreementCheckListener(this));
            // Checked by default; `parseRuntimeParam` clears it again for both choose-binding
            // modes.
            agreementCheck.setChecked(true);
        }
        agreementCheck.setClickable(true);
        agreementText = (TextView) findViewById(R.id.agreement_text);
        if (null != agreementText) {
            agreementText.setOnClickListener(new AgreementTextListener(this));
        }
        hintText = (TextView) findViewById(R.id.agreement_hint);
    }

    private void openAgreementPage() {
        // Opens the keyboard-agreement page in the common browser, titled with
        // `trade_keyborad_str` and loaded from the `jqqh_feixin_key_borad` URL.
        PendingAction request = new ActionRequest2(0, 2804);
        ActionItem base = new FrameActionBase(19, null);
        String url = getResources().getString(R.string.jqqh_feixin_key_borad);
        base.setPayload(CommonBrowserLayout.createCommonBrowserEnity(getContext()
                .getResources().getString(R.string.trade_keyborad_str), url, "no"));
        request.setParam(base);

        MiddlewareProxy.executorAction(request);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        applyAgreementTheme();
        // 重置按钮
        loginButton.setText(R.string.weituo_login_btn_title);
        if (actionType == ACTION_BINGDING_AND_LOGIN_ZHFX) {
            // 绑定
            loginButton.setText(R.string.bindingrequest_button_text);
        } else if (actionType == ACTION_LOGINWT_AND_BINGING_SAVE
                || actionType == ACTION_LOGINWT_AND_BINGING_SAVE_BACK) {
            loginButton.setText(R.string.agree);
            // In the save modes binding is implied, so the agreement block is hidden and the
            // button just reads "agree".
            agreementLayout.setVisibility(View.GONE);
        } else if (actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING
                || actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK) {
            // 同意并绑定
            loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_btn_selector));
            loginButton.setClickable(true);
            // In choose-binding modes the label follows the checkbox: "agree and bind" when
            // checked, plain "agree" when not.
            if (agreementCheck.isChecked()) {
                loginButton.setText(R.string.agree_binding);
            } else {
                loginButton.setText(R.string.agree);
            }
        }
    }

    /**
     * Colors the agreement area and sets how the login button looks and whether it can be clicked.
     * It is called on every foreground and through the static `refreshLoginButton` accessor.
     */
    private void applyAgreementTheme() {

        // 风险提示颜色
        int color = ThemeManager.getColor(getContext(), R.color.gray_666666);
        // 警告布局背景色
        agreementLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.page_bg_color));
        // 风险提示文字颜色
        hintText.setTextColor(color);
        // 同意协议文字颜色
        agreementCheck.setTextColor(color);
        agreementCheck.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.small_check_state));

        // 文字两端不同颜色
        SpannableString sp = new SpannableString(agreementText.getText());
        int redColor = ThemeManager.getColor(getContext(), R.color.red_cd0a0a);
        // Requires the agreement text to have at least six characters. For a 20-character text,
        // characters 0–14 are red and 14–20 are gray.
        sp.setSpan(new ForegroundColorSpan(redColor), 0, sp.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(color), sp.length() - 6, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(sp, TextView.BufferType.SPANNABLE);
        // The base color is red as well; the gray span on the last six characters overrides it.
        agreementText.setTextColor(redColor);
        // The login button is enabled only while the agreement is checked, except for 6 and 8.
        if (null != agreementCheck) {
            // In the choose-binding modes the box only decides whether to bind, so the button
            // stays active even when the box is unchecked.
            if (agreementCheck.isChecked() || actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING
                    || actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK) {
                loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_btn_selector));
                loginButton.setClickable(true);
            } else {
                loginButton.setBackgroundResource(R.drawable.weituo_login_btn_ondisable);
                loginButton.setClickable(false);
            }
        }
    }

    @Override
    public void requestBack() {
        if (callback != null) {
            // Tells the caller the login did not finish before the page goes back.
            callback.onLoginFailed();
        }
        super.requestBack();
    }

    @Override
    public void onRemove() {
        if (null != savePasswordSwitch) {
            savePasswordSwitch.setOnChangedListener(null);
            savePasswordSwitch.clear();
            savePasswordSwitch = null;
        }

        if (null != handler) {
            // Drops pending binding messages so that no success or failure handling runs on a
            // removed page.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Passes `bindingRequest` to the manager even when `requestBinding` never created one.
        BindingManager.getInstance().releaseBinding(bindingRequest);
    }

    private void startLogin() {
        StockRecord record = buildLoginRequest();
        if (null != record) {
            // Flag 0 marks a plain login; after a successful binding the ZHFX mode uses
            // `FLAG_ZHFX` instead. The account nature is 1 when there is no branch info.
            startRequest(record, 0, null != branchInfo ? branchInfo.getAccountNature() : 1);
        }
    }

    @Override
    protected void doLogin() {
        // The save modes log in first, and binding follows in `handleAccountResult`.
        if (actionType == ACTION_LOGINWT_AND_BINGING_SAVE || actionType == ACTION_LOGINWT_AND_BINGING_SAVE_BACK) {
            startLogin();
        } else if (actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING
                || actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK) {
            if (agreementCheck.isChecked()) {
                // 同意并绑定
                BehaviorReporter.reportLog(new Object[]{"jiaoyi.dengluweibangding.denglu.bangding"});
                // When the user has no value of kind 3 stored, the protect-password dialog is
                // shown first and the login waits on `BindingPageListener`; otherwise the login
                // starts at once.
                if (!BindingAccountManager.getInstance().hasValue(MiddlewareProxy.getUserId(), 3)) {
                    BindingAccountManager.getInstance().showProtectPasswordDialog(getContext(), new BindingPageListener(this));
                } else {
                    startLogin();
                }
            } else {
                // 不绑定
                BehaviorReporter.reportLog(new Object[]{"jiaoyi.dengluweibangding.denglu.bubangding"});
                startLogin();
            }
        } else {
            // All other modes, the ZHFX one among them, send the binding request directly without
            // logging in first.
            requestBinding();
        }
    }

    private void openTradeLoginPage() {
        ActionRequest2 request = new ActionRequest2(1, 2602);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Does nothing unless both a login record and a last-used branch group exist; in that case
     * `bindingRequest` keeps its earlier value.
     */
    private void requestBinding() {
        StockRecord record = buildLoginRequest();
        BrokerAccountGroup accountGroup = WeituoYybManager.getInstance().getLastYyb();
        if (null != record && null != accountGroup) {
            String deviceParam = "devId=" + BindingAccountManager.getDeviceId();
            int accountNature = null != branchInfo ? branchInfo.getAccountNature() : 1;
            // Results come back through this page as the `BindingListener`.
            bindingRequest = BindingManager.getInstance().createBindingTask(this, record, accountGroup, accountNature, deviceParam, accountGroup.qsId, accountGroup.wtId);
        }
    }

    @Override
    protected void handleAccountResult(BinaryMessage binaryMessage, String account, boolean flag) {
        if (actionType == ACTION_BINGDING_AND_LOGIN_ZHFX) {
            if (null != callback) {
                // For ZHFX with a caller waiting, the page is refreshed through a posted task, and
                // the parent's handling is skipped. Without a callback, control falls through to
                // the parent.
                post(new BindingPageRefreshTask(this));
                return;
            }
        } else if (actionType == ACTION_LOGINWT_AND_BINGING_SAVE
                || actionType == ACTION_LOGINWT_AND_BINGING_SAVE_BACK) {
            requestBinding();
            return;
        } else if (actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING) {
            // With the box checked, login is followed by binding; unchecked, it acts as an
            // ordinary login.
            if (agreementCheck.isChecked()) {
                // 直接绑定
                requestBinding();
                return;
            }
            super.handleAccountResult(binaryMessage, account, flag);
            return;
        } else if (actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK) {
            if (agreementCheck.isChecked()) {
                // 直接绑定
                requestBinding();
                return;
            }
            // Calls the parent's `requestBack` directly, which skips this class's override and so
            // does not report `onLoginFailed` after a successful login.
            super.requestBack();
            return;
        }

        super.handleAccountResult(binaryMessage, account, flag);
    }

    @Override
    protected boolean isLoginEnabled() {
        // Mirrors the clickable rule in `applyAgreementTheme`.
        if (actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING || actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK
                || (null != agreementCheck && agreementCheck.isChecked())) {
            return true;
        }
        return false;
    }

    private void handleBindingSuccess() {
        // In these six modes a successful binding is saved for the current user.
        if (ACTION_BINDING_AND_SAVE == actionType || ACTION_LOGINWT_AND_BINGING_SAVE == actionType
                || ACTION_BINGDING_AND_LOGIN_ZHFX == actionType || ACTION_LOGINWT_AND_CHOOSE_BINDING == actionType
                || ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK == actionType || ACTION_LOGINWT_AND_BINGING_SAVE_BACK == actionType) {
            BindingAccountManager.getInstance().saveBindingInfo(MiddlewareProxy.getUserId(), true);
        }
        if (ACTION_LOGINWT_AND_BINGING_SAVE != actionType && ACTION_LOGINWT_AND_CHOOSE_BINDING != actionType) {
            // ZHFX logs in again after binding, this time with `FLAG_ZHFX`, and only when a
            // callback is present.
            if (ACTION_BINGDING_AND_LOGIN_ZHFX == actionType && null != callback) {
                StockRecord record = buildLoginRequest();
                if (null != record) {
                    startRequest(record, LoginUtils.FLAG_ZHFX, null != branchInfo ? branchInfo.getAccountNature() : 1);
                }
            } else if (ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK == actionType
                    || ACTION_LOGINWT_AND_BINGING_SAVE_BACK == actionType) {
                super.requestBack();
            } else {
                // Every other mode not matched above ends by running action 1.
                MiddlewareProxy.executorAction(new ActionRequest(1));
            }
        } else {
            // In the save and choose-binding modes the page stays put. Accounts of nature 2 are
            // logged out, and others get the view rebuilt.
            if (needJump) {
                AbstractWeituoLogin.jumpToMyTradeCaptialPage = true;
            }

            if (null != branchInfo && branchInfo.getAccountNature() == 2) {
                sendLogoutRequest();
            } else {
                initView();
            }
        }
    }

    private void handleBindingFailure() {
        // Only the two save modes react to a failure; in every other mode a failed binding leaves
        // the page as it is.
        if (ACTION_LOGINWT_AND_BINGING_SAVE == actionType) {
            if (null != branchInfo && branchInfo.getAccountNature() == 2) {
                sendLogoutRequest();
            } else {
                initView();
            }
        } else if (actionType == ACTION_LOGINWT_AND_BINGING_SAVE_BACK) {
            super.requestBack();
        }
    }

    @Override
    public void onWeituoBindingSuccess(String response, String message, StockRecord userInput) {
        if (null != handler) {
            // Success becomes message 11 for the main-looper handler; failure becomes 12.
            handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onWeituoBindingFaild(String response, String message, StockRecord userInput) {
        if (null != handler) {
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    public void handleReceiveData(ResponseData data, StockRecord record) {
        // Server dialogs are suppressed in both save modes. Elsewhere a dialog is shown only if
        // both its title and its content are non-empty.
        if ((data instanceof DialogMessage) && ACTION_LOGINWT_AND_BINGING_SAVE != actionType
                && actionType != ACTION_LOGINWT_AND_BINGING_SAVE_BACK) {
            String title = getResources().getString(R.string.dialog_title);
            String content = ((DialogMessage) data).getContent();
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                showDialog(title, content);
            }
        }
    }

    @Override
    public void parseRuntimeParam(ActionItem data) {
        super.parseRuntimeParam(data);
        // Runs after the parent has set `actionType`; both choose-binding modes start unchecked,
        // so the user has to opt in to binding.
        if (actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING || actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK) {
            agreementCheck.setChecked(false);
        }
    }

    @Override
    protected void setImeActions(int mode) {
        String loginText = getResources().getString(R.string.weituo_login_btn_title);
        if ((actionType == ACTION_LOGINWT_AND_BINGING_SAVE) || (actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING)
                || (actionType == ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK)
                || (actionType == ACTION_LOGINWT_AND_BINGING_SAVE_BACK)) {
            // All four login-then-bind modes show the binding label on the keyboard's Done key.
            loginText = getResources().getString(R.string.weituo_binding_btn_content);
        }
        // mode is how many input fields are in use. The last field gets Done with the login
        // label and the earlier ones get Next. Any other value leaves the IME options unchanged.
        switch (mode) {
            case 1:
                accountEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                accountEdit.setImeActionLabel(loginText, EditorInfo.IME_ACTION_DONE);
                break;
            case 2:
                accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                accountEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                passwordEdit.setImeActionLabel(loginText, EditorInfo.IME_ACTION_DONE);
                break;
            case 3:
                accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                accountEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                passwordEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
                secondPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                secondPasswordEdit.setImeActionLabel(loginText, EditorInfo.IME_ACTION_DONE);
                break;
            default:
                break;
        }
    }
}
