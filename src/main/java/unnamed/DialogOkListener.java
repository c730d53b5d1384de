/*
 * Closes the dialog that reports the click, whichever button which names; the list given at
 * construction is only kept in the field.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ggqq.StockOptionQueryStockList;

/**
 * OK of the query list's message dialog: closes it.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {

    final StockOptionQueryStockList list;

    public DialogOkListener(StockOptionQueryStockList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
