/*
 * Dialog click listener for the stock list whose onClick does nothing, so a button press only
 * closes the dialog in the usual way.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class DialogClickListener implements DialogInterface.OnClickListener {
    final WeiTuoChicangStockList stockList;

    public DialogClickListener(WeiTuoChicangStockList chicangStockList) {
        this.stockList = chicangStockList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
