package unnamed;

import android.app.Dialog;
import android.view.View;
import android.webkit.JsResult;

/**
 * OK makes the page's confirm() return true. The dialog is closed afterwards.
 */
class ConfirmOkListener implements View.OnClickListener {
    final Dialog dialog;
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    ConfirmOkListener(WebChromeClientImpl webchromeclientimpl, JsResult jsresult, Dialog dialog) {
        this.owner = webchromeclientimpl;
        this.jsResult = jsresult;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.jsResult.confirm();
        this.dialog.dismiss();
    }
}
