/*
 * Receives the entered protect password and stores it for the current user in the secondary map
 * through mode 2. It then resumes dispatchStep at step 3, where a non-empty value now lets the
 * flow continue. onFinished and onCancel do nothing, so a cancelled dialog ends the flow, and
 * needRetry carries the original forceLogin flag.
 */
package unnamed;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

class ProtectPasswordCallback implements ActionCallback {
    final BindingAccountManager outer;
    final ArrayList wtInfos;
    final Context context;
    final boolean needRetry;

    ProtectPasswordCallback(BindingAccountManager outer, ArrayList wtInfos,
                            Context context, boolean needRetry) {
        this.outer = outer;
        this.wtInfos = wtInfos;
        this.context = context;
        this.needRetry = needRetry;
    }

    @Override
    public void onFinished(boolean showProgress) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCodeEntered(String password) {
        BindingAccountManager.getInstance().putValue(
                MiddlewareProxy.getUserId(), password, 2);
        outer.dispatchStep(wtInfos, context, 3, needRetry);
    }
}
