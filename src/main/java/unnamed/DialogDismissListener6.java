/*
 * Re-enables the page's submit button when a dialog closes, if that button exists.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;

public class DialogDismissListener6 implements DialogInterface.OnDismissListener {
    final RZRQBuyOrSellPage page;

    public DialogDismissListener6(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (RZRQBuyOrSellPage.getSubmitButton(page) != null) {
            RZRQBuyOrSellPage.getSubmitButton(page).setClickable(true);
        }
    }
}
