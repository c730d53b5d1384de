/*
 * On click, asks the shared TradeAccountManager instance to refresh and then cancels the dialog,
 * so the refresh starts before the dialog closes; each step is skipped when its object is null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeFirstPage;

public class FirstPageConfirmListener implements View.OnClickListener {

    final HkUsTradeFirstPage owner;
    final Dialog dialog;

    public FirstPageConfirmListener(HkUsTradeFirstPage firstPage, Dialog dialog) {
        this.owner = firstPage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TradeAccountManager manager = TradeAccountManager.getInstance();
        if (manager != null) {
            manager.refresh();
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
