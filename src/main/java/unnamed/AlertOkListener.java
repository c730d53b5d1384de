/*
 * Click handler for the alert dialog's OK button: confirms the JsResult, which lets the waiting
 * JavaScript alert return, then dismisses the dialog that onJsAlert created.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.webkit.JsResult;

class AlertOkListener implements View.OnClickListener {
    final Dialog dialog;
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    AlertOkListener(WebChromeClientImpl owner, JsResult jsResult, Dialog dialog) {
        this.owner = owner;
        this.jsResult = jsResult;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.jsResult.confirm();
        this.dialog.dismiss();
    }
}
