/*
 * Sends the user from WeituoLoginMoniContainer to the login activity: a click records a behavior
 * string through MiddlewareProxy and then opens the login screen.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLoginMoniContainer;
import com.evtanix.middleware.MiddlewareProxy;

public class MoniLoginClickListener implements View.OnClickListener {
    final WeituoLoginMoniContainer container;

    public MoniLoginClickListener(WeituoLoginMoniContainer weituoLoginMoniContainer) {
        this.container = weituoLoginMoniContainer;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MiddlewareProxy.saveBehaviorStr("weituomoni.gotologin");
        MiddlewareProxy.gotoLoginActivity();
    }
}
