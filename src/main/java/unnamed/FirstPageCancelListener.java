/*
 * Cancels the given dialog on click, skipping a null one; Dialog.cancel, unlike dismiss, also
 * fires any OnCancelListener set on the dialog as it closes.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeFirstPage;

public class FirstPageCancelListener implements View.OnClickListener {

    final HkUsTradeFirstPage owner;
    final Dialog dialog;

    public FirstPageCancelListener(HkUsTradeFirstPage firstPage, Dialog dialog) {
        this.owner = firstPage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
