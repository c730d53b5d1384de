/*
 * Click handler for a confirm button that deletes the account on the capital view and then
 * dismisses the dialog if one was supplied.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCaptialDelAccountListener implements android.view.View.OnClickListener
{
    final Dialog dialog;
    final MyTradeCaptial view;

    public TradeCaptialDelAccountListener(MyTradeCaptial view, Dialog dialog)
    {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view1)
    {
        // The account is deleted before dismissal, so a null dialog still lets the delete happen.
        view.delAccount();
        if(dialog != null)
            dialog.dismiss();
    }
}
