package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * On cancel, resolves the alert with cancel() so the page is not left waiting, then dismisses the
 * dialog.
 */
class AlertCancelListener implements DialogInterface.OnCancelListener {
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    AlertCancelListener(WebChromeClientImpl webchromeclientimpl, JsResult jsresult) {
        this.owner = webchromeclientimpl;
        this.jsResult = jsresult;
    }

    public void onCancel(DialogInterface dialog) {
        this.jsResult.cancel();
        dialog.dismiss();
    }
}
