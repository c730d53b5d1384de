/*
 * Dialog dismiss listener that reports a fixed behavior event, whichever way the dialog was
 * closed; the stored capital view is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCaptialOnDismissListener implements android.content.DialogInterface.OnDismissListener
{
    final MyTradeCaptial view;

    public TradeCaptialOnDismissListener(MyTradeCaptial view)
    {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        BehaviorReporter.reportVersion(2605, 0);
    }
}
