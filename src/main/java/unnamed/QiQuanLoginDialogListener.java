/*
 * Dialog button handler that opens the options login page through MiddlewareProxy only when its
 * code is 3000; for any other code, whichever button was pressed, the click does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.ggqq.StockOptionBDStockList;
import com.evtanix.middleware.MiddlewareProxy;

public class QiQuanLoginDialogListener implements DialogInterface.OnClickListener {

    final StockOptionBDStockList list;
    final int code;

    public QiQuanLoginDialogListener(StockOptionBDStockList list, int code) {
        this.list = list;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.code == 3000) {
            MiddlewareProxy.gotoQiQuanLoginPage();
        }
    }
}
