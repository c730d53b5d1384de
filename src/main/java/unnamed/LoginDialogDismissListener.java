/*
 * OK-button handler for the login result dialog; it closes whatever dialog RzrqLoginManager holds
 * in its dialog field at click time.
 */
package unnamed;

import android.view.View;

class LoginDialogDismissListener implements View.OnClickListener
{
    final RzrqLoginManager manager;


    LoginDialogDismissListener(RzrqLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v)
    {
        manager.dialog.dismiss();
    }
}
