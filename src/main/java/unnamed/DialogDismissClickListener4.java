/*
 * Click handler that only closes the given dialog and does nothing when the dialog is null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionLockAndUnlock;

public class DialogDismissClickListener4 implements View.OnClickListener
{
    final StockOptionLockAndUnlock unlock;
    final Dialog dialog;
    
    public DialogDismissClickListener4(StockOptionLockAndUnlock unlock,
            Dialog dialog)
    {
        this.unlock = unlock;
        this.dialog = dialog;
    }
    
    public void onClick(View v)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
