/*
 * Negative-button handler for the stock diary reminder dialog: it logs the click and dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dale, int which) {
        Logger.debug("StockDiary", "showWindowDialog negetiveButton onclick");
        dale.dismiss();
    }

}
