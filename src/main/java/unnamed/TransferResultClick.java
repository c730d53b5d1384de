/*
 * Shows the transfer result's help through showHelpOf, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoTransferResult;

public class TransferResultClick implements View.OnClickListener
{
    final WeiTuoTransferResult result;
    
    public TransferResultClick( final WeiTuoTransferResult result) {
        this.result = result;
    }
    
    @Override
    public void onClick(final View view) {
        WeiTuoTransferResult.showHelpOf(this.result);
    }
}
