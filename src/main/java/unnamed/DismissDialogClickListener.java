/*
 * Click handler that closes its dialog. Unlike DialogDismissClickListener4 it has no null check,
 * so the dialog must be non-null or the click throws NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionLockAndUnlock;

public class DismissDialogClickListener implements View.OnClickListener
{
    final StockOptionLockAndUnlock unlock;
    final Dialog dialog;
    
    public DismissDialogClickListener(StockOptionLockAndUnlock unlock,
            Dialog dialog)
    {
        this.unlock = unlock;
        this.dialog = dialog;
    }
    
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
