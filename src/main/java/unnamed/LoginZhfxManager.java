/*
 * Drives a login flow for a trading account and reports the outcome through a
 * LoginResultListener2. loginZhfxAccount picks the path. A matching logged-in account succeeds at
 * once. A missing binding opens a login page. A binding without a stored value first shows the
 * protect-password dialog. Otherwise loginByBindKey logs in with the binding. Replies reach
 * handleLoginReceiveData through ZhfxReceiveCallback, which can reopen a login page, succeed,
 * fail, or post a three-button dialog whose buttons loop back into these methods. One shared
 * instance from getInstance keeps the logged-in account.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class LoginZhfxManager {

    /**
     * Written only through setLoginAccount. When it matches the requested account by number, type
     * and nature, loginZhfxAccount succeeds without sending any request.
     */
    private AccountInfo2 loginAccount;

    /**
     * Returns false only for a blank binding key, a null listener or account, or when
     * loginByBindKey returns false. The dialog and login-page paths still return true, because
     * their outcome arrives later through the listener.
     */
    public boolean loginZhfxAccount(Context context, AccountInfo2 account, String bindingKey, int type, LoginResultListener2 listener) {
        Logger.debug("ykfx_", "YKZHFXLoginManager HandleLoginZHFXAccount");
        boolean result = true;

        // A null listener also ends up here, and the inner check keeps onLoginFailed from being
        // called on it.
        if (TextUtils.isEmpty(bindingKey) || listener == null || account == null) {
            if (listener != null) {
                listener.onLoginFailed();
            }
            result = false;
        } else if (loginAccount != null && loginAccount.matches(account.getAccountNo(), account.getAccountType(), account.getAccountNature())) {
            Logger.debug("ykfx_", "YKZHFXLoginManager HandleLoginZHFXAccount has login");
            listener.onLoginSucceeded();
        } else {
            // The binding is looked up here by the caller's binding key, whereas loginByBindKey
            // looks it up again by MiddlewareProxy.getUserId().
            BindingWTInfo bindingWTInfo = BindingAccountManager.getInstance().findBindingInfo(bindingKey, account);
            if (bindingWTInfo == null) {
                gotoZhfxLoginPage(type, account, context, listener, null);
            } else if (!BindingAccountManager.getInstance().hasValue(bindingKey, 2)) {
                Logger.debug("ykfx_", "YKZHFXLoginManager HandleLoginZHFXAccount show protect dialog");
                checkProtectDialog(type, context, account, listener);
            } else {
                result = loginByBindKey(account, listener, type, context);
            }
        }

        return result;
    }

    /**
     * Routes to a login screen by type and always returns true. Types 1, 2 and 4 open frame 2933
     * with only the listener in the pending request. Type 3 opens frame 2940 carrying message and
     * status 4. Any other type only selects the account through TradeAccountHelper and never
     * passes the listener.
     */
    boolean gotoZhfxLoginPage(int type, AccountInfo2 account, Context context, LoginResultListener2 listener, String message) {
        Logger.debug("ykfx_", "YKZHFXLoginManager gotoZHFXLoginPage type=" + type);
        switch (type) {
            case 1:
            case 2:
            case 4:
                PendingRequest pendingRequest = new PendingRequest();
                pendingRequest.resultData = listener;
                gotoZcFenXiWeiTuoLogin(account, 2933, pendingRequest, false);
                break;
            // handleLoginReceiveData passes type 3 on error code 3054, so the server's message
            // reaches the page through this branch.
            case 3:
                PendingRequest pendingRequest2 = new PendingRequest();
                pendingRequest2.resultData = listener;
                pendingRequest2.message = message;
                pendingRequest2.status = 4;
                gotoZcFenXiWeiTuoLogin(account, 2940, pendingRequest2, false);
                break;
            default:
                Logger.debug("ykfx_", "YKZHFXLoginManager gotoZHFXLoginPage gotoSimpleWeiTuoLogin");
                TradeAccountHelper.selectAccount(account, false, false);
                break;
        }
        return true;
    }

    /**
     * Opens frameId only when the account's broker group is found and complete. In that case it
     * records the group through WeituoYybManager, selects the account in it, and sends the pending
     * request, now carrying the group, with selects as the flag. Otherwise it sends frame 2602
     * with action 38, and the pending request and its listener are not forwarded.
     */
    private void gotoZcFenXiWeiTuoLogin(AccountInfo2 account, int frameId, PendingRequest pendingRequest, boolean selects) {
        Logger.debug("ykfx_", "YKZHFXLoginManager gotoZCFenXiWeiTuoLogin frameId=" + frameId);

        BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
        if (group != null && group.isComplete()) {
            WeituoYybManager.getInstance().setLastYyb(group);
            group.selectAccount(account.getAccountNo(), account.getAccountType(), account.getAccountNature());
            ActionRequest2 actionRequest = new ActionRequest2(0, frameId);
            // Every caller here passes a pending request, but a null one is replaced so that the
            // group can still be attached.
            if (pendingRequest == null) {
                pendingRequest = new PendingRequest();
            }
            pendingRequest.request = group;
            actionRequest.setParam(new ActionItem(0, pendingRequest));
            actionRequest.setFlag(selects);
            MiddlewareProxy.executorAction(actionRequest);
        } else {
            ActionRequest2 actionRequest = new ActionRequest2(1, 2602);
            actionRequest.setParam(new FrameActionBase(38, null));
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    /**
     * Shows the protect-password dialog and always returns false. The login continues in
     * ZhfxLoginCallback2 once the user enters a code, cancels or finishes.
     */
    private boolean checkProtectDialog(int type, Context context, AccountInfo2 account, LoginResultListener2 listener) {
        BindingAccountManager.getInstance().showProtectPasswordDialog(context, new ZhfxLoginCallback2(this, type, account, context, listener));
        return false;
    }

    /**
     * Returns false only when no binding exists for the current user id. Otherwise it returns
     * true, even though the login reply arrives later through ZhfxReceiveCallback or through the
     * listener of an opened page.
     */
    public boolean loginByBindKey(AccountInfo2 account, LoginResultListener2 listener, int type, Context context) {
        Logger.debug("ykfx_", "YKZHFXLoginManager loginAccountByBindKey type=" + type);
        boolean result = true;

        BrokerAccountGroup brokerAccountGroup = TradeAccountHelper.findAccountGroup(account);
        BindingWTInfo bindingWTInfo = BindingAccountManager.getInstance().findBindingInfo(MiddlewareProxy.getUserId(), account);

        if (bindingWTInfo == null) {
            result = false;
        } else {
            // When the account's group has a non-empty wtId that differs, it overwrites the
            // binding's wtId, so the login uses the group's value. An empty group wtId leaves the
            // binding unchanged.
            if (brokerAccountGroup != null && !TextUtils.isEmpty(brokerAccountGroup.wtId) && !TextUtils.equals(brokerAccountGroup.wtId, bindingWTInfo.wtId)) {
                bindingWTInfo.wtId = brokerAccountGroup.wtId;
            }

            int frameId;
            int logintype;
            // Bind type 2 selects login type 9 on frame 4605; any other bind type selects login
            // type 8 on frame 4603.
            if (bindingWTInfo.bindType == 2) {
                logintype = 9;
                frameId = 4605;
            } else {
                logintype = 8;
                frameId = 4603;
            }

            ZhfxReceiveCallback callback = new ZhfxReceiveCallback(this, type, account, context, listener);
            // Example: a valid binding of bind type 2 calls loginWeiTuoOnBindingKeyZHFX(callback,
            // binding, device id, 4605, 9). An invalid binding skips the request and opens frame
            // 2940 with the string resource as the message, the same route as a type 3 page.
            if (bindingWTInfo == null || !bindingWTInfo.isBindingInvalid()) {
                WeituoLoginManager.getInstance().loginWeiTuoOnBindingKeyZHFX(callback, bindingWTInfo, BindingAccountManager.getDeviceId(), frameId, logintype);
            } else {
                PendingRequest pendingRequest = new PendingRequest();
                pendingRequest.resultData = listener;
                pendingRequest.message = HexinApplication.getInstance().getResources().getString(R.string.login_zhfx_manager_login_by_bind_key);
                pendingRequest.status = 4;
                gotoZcFenXiWeiTuoLogin(account, 2940, pendingRequest, false);
            }
        }

        return result;
    }

    /**
     * Turns a login reply into an outcome. A DialogMessage with code 3054 reopens the type 3 login
     * page with the server message. Code 3044 counts as success. Any other code posts the dialog
     * task, and nothing happens if the UI manager or its handler is null. A BinaryMessage of type
     * 1 with data succeeds; every other reply fails through onFailure.
     */
    final void handleLoginReceiveData(ResponseData data, StockRecord info, int type, AccountInfo2 account, Context context, LoginResultListener2 listener) {
        DialogMessage dialogMessage;
        if (data instanceof DialogMessage) {
            dialogMessage = (DialogMessage) data;
            int errorCode = dialogMessage.getCode();
            String errorMessage = dialogMessage.getMessage();
            if (errorCode == 3054) {
                Logger.debug("ykfx_", "YKZHFXLoginManager handleLoginReceiveData 密码错误类型 type=" + type);
                gotoZhfxLoginPage(3, account, context, listener, errorMessage);
            } else if (errorCode == 3044) {
                listener.onSuccess("", "", null);
            } else if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getHandler() != null) {
                MiddlewareProxy.getUiManager().getHandler().post(new ShowDialogTask(this, errorMessage, type, context, account, listener));
            }
        } else {
            BinaryMessage binaryMessage;
            if (data instanceof BinaryMessage) {
                binaryMessage = (BinaryMessage) data;
                if (1 == binaryMessage.getType() && binaryMessage.getData() != null) {
                    listener.onSuccess("", "", null);
                    // Returning here keeps the success path from falling through to onFailure
                    // below.
                    return;
                }
            }
            listener.onFailure("", "", null);
        }
    }

    /**
     * Builds a three-button dialog that shows the message. Cancel reports failure, the middle
     * button reopens the login page for type, and the ok button retries loginByBindKey. Each
     * button's listener dismisses the dialog first.
     */
    void showLoginDialog(String message, int type, Context context, AccountInfo2 account, LoginResultListener2 listener) {
        Logger.debug("ykfx_", "YKZHFXLoginManager showDialog type=" + type);

        String dialogTitle = context.getResources().getString(R.string.weituo_first_page_dialog);
        String retryAddBind = context.getResources().getString(R.string.right_btn);
        String jgzzhButton = context.getResources().getString(R.string.middle_btn);
        Dialog dialog = DialogFactory.createThreeButtonDialog(context, dialogTitle, message, context.getResources().getString(R.string.left_btn), jgzzhButton, retryAddBind);
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel_button);
        // Because the dialog cannot be cancelled, the back key cannot close it, and the flow
        // continues only through one of its button handlers.
        dialog.setCancelable(false);
        // Each button is null-checked, so a layout without one simply leaves that action out.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new DismissCancelListener(this, dialog, listener));
        }

        Button retryButton = (Button) dialog.findViewById(R.id.dialog_middle_button);
        if (retryButton != null) {
            retryButton.setOnClickListener(new DismissRetryListener(this, dialog, type, account, context, listener));
        }

        Button showJGZZHDialog = (Button) dialog.findViewById(R.id.dialog_ok_button);
        if (showJGZZHDialog != null) {
            showJGZZHDialog.setOnClickListener(new DismissGotoListener(this, dialog, account, listener, type, context));
        }
        dialog.show();
    }

    /**
     * Records the account that loginZhfxAccount treats as already logged in.
     */
    public void setLoginAccount(AccountInfo2 account) {
        this.loginAccount = account;
    }

    public AccountInfo2 getLoginAccount() {
        return loginAccount;
    }

    /**
     * Created lazily by getInstance, and every caller shares its loginAccount.
     */
    private static LoginZhfxManager instance;

    public static LoginZhfxManager getInstance() {
        if (instance == null) {
            instance = new LoginZhfxManager();
        }
        return instance;
    }

}
