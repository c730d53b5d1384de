/*
 * Callback that loginByBindKey hands to loginWeiTuoOnBindingKeyZHFX. It forwards each reply,
 * together with its captured type, account, context and listener, to handleLoginReceiveData.
 */
package unnamed;

import android.content.Context;

class ZhfxReceiveCallback implements LoginCallback {

    final LoginZhfxManager owner;
    final int type;
    final AccountInfo2 account;
    final Context context;
    final LoginResultListener2 listener;

    ZhfxReceiveCallback(LoginZhfxManager owner, int type, AccountInfo2 account, Context context, LoginResultListener2 listener) {
        this.owner = owner;
        this.type = type;
        this.account = account;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(ResponseData data, StockRecord info) {
        Logger.debug("ykfx_", "YKZHFXLoginManager handleReceiveData type=" + type);
        // The reply is handed on as it is; handleLoginReceiveData then chooses success, failure, a
        // login page or the dialog.
        owner.handleLoginReceiveData(data, info, type, account, context, listener);
    }

    /**
     * onSuccess and onFailure are empty, so an outcome delivered to this callback takes effect
     * only through onResult.
     */
    @Override
    public void onSuccess(String path, String text, StockRecord info) {
    }

    @Override
    public void onFailure(String path, String text, StockRecord info) {
    }
}
