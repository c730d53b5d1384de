/*
 * Dismisses its dialog on click. Only a dialog id of 3012 also tells the layout the dialog closed;
 * any other id just closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

public class StockToBankDialogClick implements View.OnClickListener
{
    final Dialog dialog;
    final int dialogId;
    final WeiTuoStockToBankLayout layout;
    
    public StockToBankDialogClick( final WeiTuoStockToBankLayout layout,  final Dialog dialog,  final int dialogId) {
        this.layout = layout;
        this.dialog = dialog;
        this.dialogId = dialogId;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        if (this.dialogId == 3012) {
            WeiTuoStockToBankLayout.onDialogClosed(this.layout);
        }
    }
}
