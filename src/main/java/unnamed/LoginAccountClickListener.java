/*
 * Click handler for the nightTv tab that TradeModeSwitcher builds. It reads the switcher's tabMode
 * and either fires action 2602 when WeituoYybManager has no current group, or logs in again.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

class LoginAccountClickListener implements View.OnClickListener {
    final TradeModeSwitcher owner;

    LoginAccountClickListener(TradeModeSwitcher tradeswitcher) {
        owner = tradeswitcher;
    }

    @Override
    public void onClick(View view) {
        // A click while tabMode is 0 does nothing. With tabMode -1 and a current group, neither
        // inner branch runs.
        if (owner.tabMode != 0) {
            if (WeituoYybManager.getInstance().getCurrentYyb() == null) {
                MiddlewareProxy.executorAction(new ActionRequest2(1, 2602));
            } else if (owner.tabMode == 2) {
				WeituoYybManager.getInstance().reloginAfterError(false, 1, null);
			} else if (owner.tabMode == 1) {
				WeituoYybManager.getInstance().reloginAfterError(false, 1, null);
			}
        }
    }
}
