/*
 * Handles cancellation of the JavaScript alert dialog built in WebChromeClientImpl.onJsAlert:
 * cancels the pending JsResult so the page's alert call returns, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertCancelListener implements DialogInterface.OnCancelListener {
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    AlertCancelListener(WebChromeClientImpl owner, JsResult jsResult) {
        this.owner = owner;
        this.jsResult = jsResult;
    }

    public void onCancel(DialogInterface dialog) {
        this.jsResult.cancel();
        dialog.dismiss();
    }
}
