package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.AbstractWeituoLogin;

/**
 * Shows a single-button alert with the given title and message; its one button only closes it.
 */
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
        // Same button-label string resource the notice dialog passes as pos.
        String pos = login.getResources().getString(
                2131296308);
        Dialog d = DialogFactory.createSingleButtonDialog(
                login.getContext(), title, message, pos);
        Button picClose = (Button) d.findViewById(2131165728);
        picClose.setOnClickListener(new AlertCloseListener(this, d));
        d.show();
    }
}
