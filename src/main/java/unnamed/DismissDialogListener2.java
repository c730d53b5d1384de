/*
 * Negative-button handler for the result dialog built in AlarmRequestHandler.showResultDialog. It
 * dismisses the dialog and ignores the button index passed in.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener2
implements DialogInterface.OnClickListener {
    final AlarmRequestHandler handler;

    DismissDialogListener2(AlarmRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
