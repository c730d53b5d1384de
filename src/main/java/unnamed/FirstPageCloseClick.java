/*
 * Dismisses the dialog if one was given, then asks WeituoYybManager to relogin with its defaults,
 * passing false twice. The relogin runs even when the dialog is null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageCloseClick implements View.OnClickListener
{
    final Dialog dialog;
    final WeituoFirstPage page;
    
    public FirstPageCloseClick( final WeituoFirstPage page,  final Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        WeituoYybManager.getInstance().reloginWithDefault(false, false);
    }
}
