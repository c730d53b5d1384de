/*
 * Click listener that cancels the dialog it was built with, and does nothing when that dialog is
 * null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MessageCenterNew;

public class DialogDismissListener13 implements View.OnClickListener {
    final MessageCenterNew messageCenter;
    final Dialog dialog;

    public DialogDismissListener13(MessageCenterNew messageCenterNew, Dialog dialog) {
        this.messageCenter = messageCenterNew;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog != null) {
            // Dialog.cancel notifies any cancel listener set on the dialog and then dismisses it.
            this.dialog.cancel();
        }
    }
}
