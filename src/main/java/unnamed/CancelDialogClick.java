/*
 * Cancels the dialog it was built with; a null dialog makes the click do nothing. Dialog.cancel,
 * unlike dismiss, also fires the dialog's cancel listener before closing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class CancelDialogClick implements View.OnClickListener
{
    final Dialog dialog;
    final WeituoFirstPage page;
    
    public CancelDialogClick( final WeituoFirstPage page,  final Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
