/*
 * Confirms an account choice. It dismisses the dialog if one was given, then passes the stored
 * account to the page's account selection, so the dialog is already closed when selection starts.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageConfirmClick implements View.OnClickListener
{
    final AccountInfo2 account;
    final Dialog dialog;
    final WeituoFirstPage page;
    
    public FirstPageConfirmClick( final WeituoFirstPage page,  final Dialog dialog,  final AccountInfo2 account) {
        this.page = page;
        this.dialog = dialog;
        this.account = account;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        WeituoFirstPage.onAccountSelected(this.page, this.account);
    }
}
