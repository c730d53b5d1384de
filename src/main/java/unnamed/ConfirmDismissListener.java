/*
 * Cancels the JsResult whenever the confirm dialog is dismissed, which covers closing it without a
 * button, such as by the back key.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    ConfirmDismissListener(WebChromeClientImpl owner, JsResult jsResult) {
        this.owner = owner;
        this.jsResult = jsResult;
    }

    public void onDismiss(DialogInterface dialog) {
        this.jsResult.cancel();
    }
}
