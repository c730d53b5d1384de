/*
 * Dismisses the dialog if one was given, then asks BindingAccountManager to bind the stored
 * account in mode 6. The page's loginCallback is passed along, so the binding outcome comes back
 * through that callback.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageDetailClick implements View.OnClickListener
{
    final AccountInfo2 account;
    final Dialog dialog;
    final WeituoFirstPage page;
    
    public FirstPageDetailClick( final WeituoFirstPage page,  final Dialog dialog,  final AccountInfo2 account) {
        this.page = page;
        this.dialog = dialog;
        this.account = account;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        BindingAccountManager.getInstance().requestBindingWithMode(this.account, this.page.loginCallback, true, 6);
    }
}
