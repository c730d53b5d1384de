/*
 * Confirm button for the lock/unlock order dialog. It builds a newline-separated control list,
 * sends it through MiddlewareProxy with the screen's frame and instance ids, and then dismisses
 * the dialog if there is one.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionLockAndUnlock;
import com.evtanix.middleware.MiddlewareProxy;

public class OrderConfirmClickListener implements View.OnClickListener
{
    final StockOptionLockAndUnlock unlock;
    final String firstValue;
    final String secondValue;
    final Dialog dialog;
    
    public OrderConfirmClickListener(StockOptionLockAndUnlock unlock,
            String firstValue, String secondValue, Dialog dialog)
    {
        this.unlock = unlock;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.dialog = dialog;
    }
    
    public void onClick(View v)
    {
        StringBuffer sb = new StringBuffer();
        String action = null;
        if (StockOptionLockAndUnlock.getLockType(unlock) == 1)
        {
            action = "";
        }
        else
        {
            action = "";
        }
        // The payload declares ctrlcount=3, then pairs ctrlid_N with ctrlvalue_N for ids 2102,
        // 3029 and 3016. The last value has no trailing newline, e.g. secondValue "5" ends the
        // text with ctrlid_2=3016\nctrlvalue_2=5.
        sb.append("ctrlcount=3\n").append("ctrlid_0=").append(2102).append("\n")
                .append("ctrlvalue_0=").append(firstValue).append("\n").append("ctrlid_1=")
                .append(3029).append("\n").append("ctrlvalue_1=").append(action).append("\n")
                .append("ctrlid_2=").append(3016).append("\n").append("ctrlvalue_2=")
                .append(secondValue);
        MiddlewareProxy.request(StockOptionLockAndUnlock.getFrameId(unlock), 22061, StockOptionLockAndUnlock.getInstanceId(unlock), sb.toString());
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
