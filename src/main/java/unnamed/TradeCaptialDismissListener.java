/*
 * Click handler that only dismisses the supplied dialog; the stored capital view is kept but never
 * read, and a null dialog makes the click a no-op.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCaptialDismissListener implements android.view.View.OnClickListener
{
    final MyTradeCaptial view;
    final Dialog dialog;

    public TradeCaptialDismissListener(MyTradeCaptial view, Dialog dialog)
    {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view1)
    {
        if(dialog != null)
            dialog.dismiss();
    }
}
