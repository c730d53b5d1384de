/*
 * Calls showListOf with false on the result, then puts the error response's message into its
 * empty-state text view. The response must be non-null when this runs.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoTransferResult;

public class TransferResultTextUpdater implements Runnable
{
    final ErrorResponse response;
    final WeiTuoTransferResult result;
    
    public TransferResultTextUpdater( final WeiTuoTransferResult result,  final ErrorResponse response) {
        this.result = result;
        this.response = response;
    }
    
    @Override
    public void run() {
        WeiTuoTransferResult.showListOf(this.result, false);
        WeiTuoTransferResult.getEmptyText(this.result).setText(this.response.getMessage());
    }
}
