package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Answers the page's alert as cancelled when its dialog is cancelled.
 */
class JsCancelListener implements DialogInterface.OnCancelListener {

    final BrowserChromeClient owner;
    final JsResult result;

    JsCancelListener(BrowserChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
