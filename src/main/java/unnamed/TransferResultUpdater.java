/*
 * Calls showListOf with true on the result, then passes the result's current items back to
 * updateItemsOf so the rows shown match them.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoTransferResult;

public class TransferResultUpdater implements Runnable
{
    final WeiTuoTransferResult result;
    
    public TransferResultUpdater( final WeiTuoTransferResult result) {
        this.result = result;
    }
    
    @Override
    public void run() {
        WeiTuoTransferResult.showListOf(this.result, true);
        WeiTuoTransferResult.updateItemsOf(this.result, WeiTuoTransferResult.getItems(this.result));
    }
}
