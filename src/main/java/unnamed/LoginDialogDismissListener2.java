/*
 * Dismiss listener for LoginMessageHandler2's error dialog; each time the dialog closes, by button
 * or otherwise, it dispatches event 2054 with argument 0.
 */
package unnamed;

import android.content.DialogInterface;

class LoginDialogDismissListener2 implements DialogInterface.OnDismissListener {
    
    final LoginMessageHandler2 handler;
    
    LoginDialogDismissListener2(final LoginMessageHandler2 handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public void onDismiss(final DialogInterface dialog) {
        EventDispatcher.dispatch(2054, 0);
    }
}
