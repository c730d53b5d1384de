/*
 * Builds and shows a two-button confirmation dialog on the roll page's context with the given
 * title and message, with buttons labelled "取消" and "确定". The confirm button gets
 * ConfirmRollClickListener, which submits and then dismisses. The cancel button gets
 * CancelDialogClickListener2, which only dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;
import com.evtanix.plat.android.R;

public class CancelConfirmDialogRunnable implements Runnable {

    final RZRQDBPRollInAndOut rollOut;
    final String message;
    final String title;

    public CancelConfirmDialogRunnable(RZRQDBPRollInAndOut rollOut, String title, String message) {
        this.rollOut = rollOut;
        this.title = title;
        this.message = message;
    }

    public void run() {
        Dialog dialog = DialogFactory.createTwoButtonDialog(this.rollOut.getContext(), this.title, this.message, "取消", "确定");
        ((Button) dialog.findViewById(R.id.dialog_ok_button)).setOnClickListener(new ConfirmRollClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_cancel_button)).setOnClickListener(new CancelDialogClickListener2(this, dialog));
        dialog.show();
    }
}
