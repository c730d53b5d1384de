/*
 * Replaces the WebView's default JavaScript alert and confirm boxes with the app's own dialogs,
 * and reports page-load progress to the activity. Each dialog's buttons and cancel or dismiss
 * hooks are bound to small listener classes that settle the JsResult, so the page's blocked script
 * resumes. Progress above 10 percent counts as loaded. The JavaScript bridge is told once per
 * page, using a flag that WebClient.onPageStarted resets, and onPageLoaded is called.
 */
package unnamed;

import android.app.Dialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.WebviewJavaScriptBridge;
import com.evtanix.plat.android.WebViewActivity;
import com.evtanix.plat.android.R;

public class WebChromeClientImpl extends WebChromeClient {
    final WebViewActivity activity;

    public WebChromeClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Dialog dialog = DialogFactory.createSingleButtonDialog(this.activity, this.activity.getResources().getString(R.string.message_dialog_title), message, this.activity.getResources().getString(R.string.wei_tuo_chicang_stock_list_ok));
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new AlertOkListener(this, result, dialog));
        dialog.setOnCancelListener(new AlertCancelListener(this, result));
        // The back key and outside touches cannot close the alert, so the OK button is the way it
        // is normally settled.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // If the activity is gone or finishing, the dialog is not shown and the result is
        // cancelled at once; returning true without settling it would leave the page's script
        // waiting.
        if (!(this.activity == null || this.activity.isFinishing() || dialog == null)) {
            dialog.show();
        } else {
            result.cancel();
        }
        // Returning true tells WebView the app handles the alert itself.
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Dialog dialog = DialogFactory.createTwoButtonDialog(this.activity, this.activity.getResources().getString(R.string.message_dialog_title), message, this.activity.getResources().getString(R.string.positive_btn), this.activity.getResources().getString(R.string.wei_tuo_chicang_stock_list_ok));
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new ConfirmOkListener(this, result, dialog));
        dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new ConfirmCancelListener(this, result, dialog));
        if (this.activity != null && !this.activity.isFinishing() && dialog != null) {
            dialog.show();
            // Attached after show(). It also runs when either button dismisses the dialog, by
            // which time the button listener has already settled the result.
            dialog.setOnDismissListener(new ConfirmDismissListener(this, result));
        } else {
            result.cancel();
        }
        return true;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Logger.info("WebViewActivity", "onProgressChanged");
        // Every update above 10 calls onPageLoaded again; only the bridge notification is limited
        // to once per page by the page-load-told flag.
        if (!WebViewActivity.isProgressIgnored(this.activity) && newProgress > 10) {
            if (!WebViewActivity.isPageLoadTold(this.activity)) {
                WebviewJavaScriptBridge.getInstance().onWebviewPageLoadFinish();
                WebViewActivity.setPageLoadTold(this.activity, true);
            }
            this.activity.onPageLoaded();
        }
    }
}
