/*
 * Click handler for the hkUsTv tab that TradeModeSwitcher builds. It reads the switcher's tabMode
 * at click time and either fires action 2628 or reselects the best trade account.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

class HkUsClickListener implements View.OnClickListener {

    final TradeModeSwitcher owner;

    HkUsClickListener(TradeModeSwitcher tradeswitcher) {
        owner = tradeswitcher;
    }

    @Override
    public void onClick(View view) {
        // A click while tabMode is 1 does nothing. With tabMode -1 and an existing account,
        // neither inner branch runs.
        if (owner.tabMode != 1) {
            if (MiddlewareProxy.getHkUsLoginWeiTuoAccount() == null) {
                MiddlewareProxy.executorAction(new ActionRequest2(1, 2628));
            } else if (owner.tabMode == 2) {
				TradeAccountManager.getInstance().selectBestAccount(false);
			} else if (owner.tabMode == 0) {
                TradeAccountManager.getInstance().selectBestAccount(false);
            }

        }
    }
}
