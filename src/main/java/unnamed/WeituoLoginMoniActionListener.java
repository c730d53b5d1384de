/*
 * Click handler for an account entry. Type "1" opens a sign-in page built from the account code;
 * any other type switches to that account and refreshes it.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.middleware.MiddlewareProxy;

public class WeituoLoginMoniActionListener implements View.OnClickListener {
    final WeituoLoginMoni moni;
    final MoniLoginInfo account;

    public WeituoLoginMoniActionListener(WeituoLoginMoni moni, MoniLoginInfo account) {
        this.moni = moni;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        // Because "1".equals is used, a null type takes the switch branch instead of throwing.
        if ("1".equals(this.account.type)) {
            String url = "http://moni.trading.example/mcgiwt/comtest/signinfo/?bsid=" + this.account.code;
            WeituoLoginMoni.openUrl(this.moni, url);
            MiddlewareProxy.saveBehaviorStr("page_moni_bsjg");
        } else {
            // The behavior string is saved between the switch and the refresh. Both branches end
            // with afterAccountClick.
            WeituoLoginMoni.switchAccount(this.moni, this.account);
            MiddlewareProxy.saveBehaviorStr("page_moni_qhzh");
            WeituoLoginMoni.refreshAccount(this.moni, this.account);
        }
        WeituoLoginMoni.afterAccountClick(this.moni);
    }
}
