/*
 * Only dismisses its dialog. Unlike the other first-page listeners it does not check for null, so
 * a dialog must be supplied.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageDialogDismiss implements View.OnClickListener
{
    final Dialog dialog;
    final WeituoFirstPage page;
    
    public FirstPageDialogDismiss( final WeituoFirstPage page,  final Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
