/*
 * Shows a two-button notice dialog. Confirm sends an action and closes, cancel just closes, and
 * any dismissal reports a behavior event.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.plat.android.R;

public class NoticeDialogTask implements Runnable {
    final String title;
    final String message;
    final AbstractWeituoLogin login;

    public NoticeDialogTask(AbstractWeituoLogin login, String title,
                            String message) {
        this.login = login;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        String pos = login.getResources().getString(R.string.button_text);
        String neg = login.getResources().getString(R.string.positive_btn);
        // The dialog is built on the static application context rather than the login's context.
        // The positive_btn text is passed before the button_text text.
        Dialog d = DialogFactory.createTwoButtonDialog(AbstractWeituoLogin.appContext, title, message, neg, pos);
        Button okButton = (Button) d.findViewById(R.id.dialog_ok_button);
        Button cancelButton = (Button) d.findViewById(R.id.dialog_cancel_button);
        okButton.setOnClickListener(new ConfirmClickListener3(this, d));
        cancelButton.setOnClickListener(new CloseClickListener2(this, d));
        // The listener is set on the dialog itself, so the report also fires for dismissals made
        // by neither button.
        d.setOnDismissListener(new DialogDismissLogListener(this));
        d.show();
    }
}
