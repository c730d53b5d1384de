package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancels the result on every dismissal, including after either button has already closed the
 * dialog.
 */
class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    ConfirmDismissListener(WebChromeClientImpl webchromeclientimpl, JsResult jsresult) {
        this.owner = webchromeclientimpl;
        this.jsResult = jsresult;
    }

    public void onDismiss(DialogInterface dialog) {
        this.jsResult.cancel();
    }
}
