/*
 * On confirm, sends two middleware requests for the layout's instance id, the first with a reqctrl
 * parameter and the second with empty parameters, then dismisses the dialog. If the current yyb
 * has a valid account, that account's state holder is marked for a pending sync.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;
import com.evtanix.middleware.MiddlewareProxy;

public class StockToBankConfirmClick implements View.OnClickListener
{
    final Dialog dialog;
    final WeiTuoStockToBankLayout layout;
    
    public StockToBankConfirmClick( final WeiTuoStockToBankLayout layout,  final Dialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        MiddlewareProxy.request(2623, 1831, WeiTuoStockToBankLayout.getInstanceId(this.layout), "reqctrl=6014");
        MiddlewareProxy.request(2621, 1828, WeiTuoStockToBankLayout.getInstanceId(this.layout), "");
        this.dialog.dismiss();
        // getCurrentYyb and findValidAccount are called again after the checks, so each must keep
        // returning a non-null object.
        if (WeituoYybManager.getInstance().getCurrentYyb() != null && WeituoYybManager.getInstance().getCurrentYyb().findValidAccount() != null) {
            WeituoYybManager.getInstance().getCurrentYyb().findValidAccount().getStateHolder().markPendingSync();
        }
    }
}
