/*
 * Click handler for the OK button of LoginMessageHandler2's error dialog; it only dismisses the
 * dialog, which then fires that dialog's dismiss listener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener3 implements View.OnClickListener {
    
    final LoginMessageHandler2 handler;
    final Dialog dialog;
    
    DismissDialogClickListener3(final LoginMessageHandler2 handler, final Dialog dialog) {
        super();
        this.handler = handler;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
