/*
 * Shows a one-button "确定" dialog on the roll page's context with the given title and message. Null
 * values become empty strings, so the dialog factory never receives null text. The type is passed
 * on to ConfirmDialogDismissListener, whose click only dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;
import com.evtanix.plat.android.R;

public class ConfirmDialogRunnable implements Runnable {

    final RZRQDBPRollInAndOut rollOut;
    final CharSequence message;
    final CharSequence title;
    final int type;

    public ConfirmDialogRunnable(RZRQDBPRollInAndOut rollOut, CharSequence title, CharSequence message, int type) {
        this.rollOut = rollOut;
        this.title = title;
        this.message = message;
        this.type = type;
    }

    public void run() {
        Dialog dialog = DialogFactory.createSingleButtonDialog(this.rollOut.getContext(), this.title == null ? "" : this.title.toString(), this.message == null ? "" : this.message.toString(), "确定");
        ((Button) dialog.findViewById(R.id.dialog_ok_button)).setOnClickListener(new ConfirmDialogDismissListener(this, dialog));
        dialog.show();
    }

}
