/*
 * Dialog button handler that confirms the JavaScript dialog's JsResult so the page's script
 * resumes, then dismisses the dialog; the BrowserChromeClient owner is not read.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {

    JsConfirmClickListener(BrowserChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    final BrowserChromeClient owner;
    final JsResult result;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
        dialog.dismiss();
    }
}
