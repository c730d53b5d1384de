package unnamed;

import android.app.Dialog;
import android.view.View;
import android.webkit.JsResult;

/**
 * The cancel button makes confirm() return false. Closing the dialog then also fires
 * ConfirmDismissListener.
 */
class ConfirmCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final JsResult jsResult;
    final WebChromeClientImpl owner;

    ConfirmCancelListener(WebChromeClientImpl webchromeclientimpl, JsResult jsresult, Dialog dialog) {
        this.owner = webchromeclientimpl;
        this.jsResult = jsresult;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.jsResult.cancel();
        this.dialog.dismiss();
    }
}
