/*
 * Dialog button listener tied to a HkUsTradeChicangStockList; its onClick body is empty, so a
 * press on any button changes nothing in the list.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

public class ChicangDialogClickListener implements DialogInterface.OnClickListener {

    final HkUsTradeChicangStockList owner;

    public ChicangDialogClickListener(HkUsTradeChicangStockList list) {
        this.owner = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
