/*
 * Click handler that closes the dialog it was given and ignores the click when that dialog is
 * null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RzrqChangePassword;

public class DialogDismissListener7 implements View.OnClickListener
{
    final RzrqChangePassword passwordPage;
    final Dialog dialog;


    public DialogDismissListener7(RzrqChangePassword passwordPage, Dialog dialog) {
        this.passwordPage = passwordPage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
