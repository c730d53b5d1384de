/*
 * Click handler for the confirm dialog's OK button: confirms the JsResult so the page's confirm()
 * call gets true, then dismisses the dialog, which also runs ConfirmDismissListener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.webkit.JsResult;

class ConfirmOkListener implements View.OnClickListener {
    final Dialog dialog;
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    ConfirmOkListener(WebChromeClientImpl owner, JsResult jsResult, Dialog dialog) {
        this.owner = owner;
        this.jsResult = jsResult;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.jsResult.confirm();
        this.dialog.dismiss();
    }
}
