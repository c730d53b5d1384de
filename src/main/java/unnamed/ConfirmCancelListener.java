/*
 * Click handler for the confirm dialog's cancel button: cancels the JsResult, so the page's
 * confirm() call returns false, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.webkit.JsResult;

class ConfirmCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    ConfirmCancelListener(WebChromeClientImpl owner, JsResult jsResult, Dialog dialog) {
        this.owner = owner;
        this.jsResult = jsResult;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.jsResult.cancel();
        this.dialog.dismiss();
    }
}
