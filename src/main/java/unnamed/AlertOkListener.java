package unnamed;

import android.app.Dialog;
import android.view.View;
import android.webkit.JsResult;

/**
 * OK confirms the JsResult, so the page's alert() call returns, and then closes the dialog.
 */
class AlertOkListener implements View.OnClickListener {
    final Dialog dialog;
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    AlertOkListener(WebChromeClientImpl webchromeclientimpl, JsResult jsresult, Dialog dialog) {
        this.owner = webchromeclientimpl;
        this.jsResult = jsresult;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.jsResult.confirm();
        this.dialog.dismiss();
    }
}
