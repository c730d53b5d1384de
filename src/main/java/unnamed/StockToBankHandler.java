/*
 * Handler that delivers results to the stock-to-bank layout on the looper given at construction.
 * Message what 1 carries a DialogMessage shown as an error, and what 2 carries a QueryResponse
 * passed to handleQueryResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

public class StockToBankHandler extends Handler {
    final WeiTuoStockToBankLayout layout;

    public StockToBankHandler(WeiTuoStockToBankLayout weiTuoStockToBankLayout, Looper looper) {
        super(looper);
        this.layout = weiTuoStockToBankLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A payload of the wrong type, or any other what value, is dropped without notice.
                if (msg.obj instanceof DialogMessage) {
                    WeiTuoStockToBankLayout.showErrorMessage(this.layout, (DialogMessage) msg.obj);
                    return;
                }
                return;
            case 2:
                if (msg.obj instanceof QueryResponse) {
                    WeiTuoStockToBankLayout.handleQueryResult(this.layout, (QueryResponse) msg.obj);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
