/*
 * Click handler that dismisses the supplied dialog; unlike the similar listeners here, it does not
 * check the dialog for null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCapitalYK;

public class YKDialogDismissListener implements android.view.View.OnClickListener
{
    final MyTradeCapitalYK view;
    final Dialog dialog;

    public YKDialogDismissListener(MyTradeCapitalYK view, Dialog dialog)
    {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view1)
    {
        dialog.dismiss();
    }
}
