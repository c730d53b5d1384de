/*
 * Reloads the holdings table, if present, and closes the page dialog. The dialog must exist, since
 * it is dismissed without a null check.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

public class RequestDialogClickListener implements View.OnClickListener {
    final RZRQBuyOrSellPage page;

    public RequestDialogClickListener(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (RZRQBuyOrSellPage.getChiCangTable(page) != null) {
            // Unlike the query listener, this calls request with no function id.
            RZRQBuyOrSellPage.getChiCangTable(page).request();
        }
        RZRQBuyOrSellPage.getDialog(page).dismiss();
    }
}
