/*
 * Runnable that builds a single-button dialog from the given title and message and labels the
 * button from a string resource. It makes the button close the dialog, then shows it.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.plat.android.R;

public class AlertDialogTask implements Runnable {
    final String title;
    final String message;
    final AbstractWeituoLogin login;

    public AlertDialogTask(AbstractWeituoLogin login, String title,
                           String message) {
        this.login = login;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        String pos = login.getResources().getString(
                R.string.button_text);
        Dialog d = DialogFactory.createSingleButtonDialog(
                login.getContext(), title, message, pos);
        // The listener can only be attached after the dialog exists, because it needs the dialog
        // in order to dismiss it.
        Button okButton = (Button) d.findViewById(R.id.dialog_ok_button);
        okButton.setOnClickListener(new AlertCloseListener(this, d));
        d.show();
    }
}
