/*
 * Click handler for a dialog button that only dismisses the dialog when one was supplied; the
 * stored invest component is kept but never read.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCapitalSelectInvest;

public class InvestDialogDismissListener implements android.view.View.OnClickListener
{
    final MyTradeCapitalSelectInvest invest;
    final Dialog dialog;

    public InvestDialogDismissListener(MyTradeCapitalSelectInvest invest, Dialog dialog)
    {
        this.invest = invest;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A null dialog makes the click a no-op.
        if(dialog != null)
            dialog.dismiss();
    }
}
