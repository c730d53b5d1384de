/*
 * Resets the WeituoYybManager instance if getInstance returns one, then cancels the dialog if
 * there is one. The reset does not depend on the dialog, so it runs even when the dialog is null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class LogoutCancelClick implements View.OnClickListener
{
    final Dialog dialog;
    final WeituoFirstPage page;
    
    public LogoutCancelClick( final WeituoFirstPage page,  final Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        final WeituoYybManager instance = WeituoYybManager.getInstance();
        if (instance != null) {
            instance.reset();
        }
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
