/*
 * Click handler for a dialog button on the lock/unlock screen: type 3121 sends message 3 to the
 * screen's handler, type 3000 opens the option login page, and any other type does neither. In
 * every case the dialog is then dismissed if it is non-null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionLockAndUnlock;
import com.evtanix.middleware.MiddlewareProxy;

public class DialogActionClickListener implements View.OnClickListener
{
    final StockOptionLockAndUnlock unlock;
    final int type;
    final Dialog dialog;
    
    public DialogActionClickListener(StockOptionLockAndUnlock unlock,
            int type, Dialog dialog)
    {
        this.unlock = unlock;
        this.type = type;
        this.dialog = dialog;
    }
    
    public void onClick(View v)
    {
        if (type == 3121)
        {
            StockOptionLockAndUnlock.getHandler(unlock).sendEmptyMessage(3);
        }
        else if (type == 3000)
        {
            MiddlewareProxy.gotoQiQuanLoginPage();
        }
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
