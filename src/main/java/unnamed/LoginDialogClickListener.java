/*
 * Positive-button handler for the tip dialog that HexinMessageHandler shows. If the bundle sets
 * FROM_WEIXIN, it first opens the login activity with a parameter. It then cancels the tip dialog
 * and tells the activity it closed.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    
    final HexinMessageHandler handler;
    final Bundle bundle;
    
    LoginDialogClickListener(final HexinMessageHandler handler, final Bundle bundle) {
        super();
        this.handler = handler;
        this.bundle = bundle;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (bundle.getBoolean("FROM_WEIXIN")) {
            MiddlewareProxy.gotoLoginActivityWithParam("directStartWeixin");
        }
        Hexin.getTipDialog(handler.activity).cancel();
        handler.activity.onTipDialogClosed();
    }
}
