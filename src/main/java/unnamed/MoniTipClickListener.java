/*
 * Click handler for the moniTv tab. Unless tabMode is already 2, it sets isshow_moni_tip to true
 * in the sp_status preferences, saves the page_moni behaviour string and fires action 2697.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

class MoniTipClickListener implements View.OnClickListener {
    final TradeModeSwitcher owner;

    MoniTipClickListener(TradeModeSwitcher tradeswitcher) {
        owner = tradeswitcher;
    }

    @Override
    public void onClick(View view) {
        if (owner.tabMode != 2) {
            PreferenceUtil.putBoolean(HexinApplication.getInstance(), "sp_status", "isshow_moni_tip", true);
            MiddlewareProxy.saveBehaviorStr("page_moni");
            MiddlewareProxy.executorAction(new ActionRequest2(1, 2697));
        }
    }
}
