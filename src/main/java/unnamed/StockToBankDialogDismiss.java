/*
 * Dismisses its dialog and does nothing else. The dialog is used without a null check, so one must
 * be supplied.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

public class StockToBankDialogDismiss implements View.OnClickListener
{
    final Dialog dialog;
    final WeiTuoStockToBankLayout layout;
    
    public StockToBankDialogDismiss( final WeiTuoStockToBankLayout layout,  final Dialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
