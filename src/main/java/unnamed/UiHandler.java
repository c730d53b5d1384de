/*
 * Turns numeric message codes from TradeAccountManager into UI work: progress and error texts
 * through showMessage, dismissing the owner's dialog, and page actions run through
 * MiddlewareProxy.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * Runs on the main looper, so every dialog and page action posted by TradeAccountManager happens on
 * the UI thread.
 */
class UiHandler extends Handler {

    final TradeAccountManager owner;

    UiHandler(TradeAccountManager manager, Looper looper) {
        super(looper);
        this.owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 2 and 4 do the same thing, and code 5 or any other unlisted code is ignored.
        switch(msg.what) {
            case 1:
                TradeAccountManager.showMessage(this.owner, "正在切换账号...", false);
                break;
            case 2:
                // The null and isShowing checks make a repeated dismiss message harmless.
                if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
                    this.owner.dialog.dismiss();
                }
                break;
            case 3:
                TradeAccountManager.showMessage(this.owner, "切换失败!", true);
                break;
            case 4:
                if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
                    this.owner.dialog.dismiss();
                }
                break;
            case 6:
                // Connection texts are shown only while a trade page is active, so these codes do
                // nothing elsewhere.
                if (this.owner.isTradePage()) {
                    TradeAccountManager.showMessage(this.owner, "正在连接交易系统", false);
                }
                break;
            case 7:
                if (this.owner.isTradePage()) {
                    TradeAccountManager.showMessage(this.owner, "重连失败，请重新登录!", true);
                }
                break;
            case 8:
                // Unlike the other texts, this one comes from the app's string resources through
                // the application instance.
                TradeAccountManager.showMessage(this.owner, HexinApplication.getInstance().getResources().getString(R.string.jyzh_switch_loading1), true);
                break;
            case 9:
                // A null obj still runs the action, just without a parameter carrying a response.
                Response response = null;
                if (msg.obj != null) {
                    // Senders must put only a Response in obj, because anything else throws
                    // ClassCastException here.
                    response = (Response)msg.obj;
                }

                ActionRequest request = new ActionRequest(0, 2628);
                request.setAddToStack(false);
                if (response != null) {
                    request.setParam(new ActionParam(0, response));
                }

                MiddlewareProxy.executorAction(request);
                break;
            case 10:
                // Runs this page action with no parameter and no stack setting, unlike the case 9
                // request.
                ActionRequest pageRequest = new ActionRequest(1, 2901);
                MiddlewareProxy.executorAction(pageRequest);
        }

    }
}
