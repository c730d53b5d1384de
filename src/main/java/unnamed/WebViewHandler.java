/*
 * Does WebViewActivity's UI work on the Looper of the thread that created this handler, chosen by
 * message code. Codes 3 and 23 replace the activity's message dialog, 13 and 15 open and cancel
 * its progress dialog, and 20, 21 and 22 update the title bar. Code 8 goes to MessageDispatcher,
 * and any other code is ignored. Dialogs are stored back on the activity through its static
 * setters so later messages can find and close them.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.plat.android.WebViewActivity;
import com.evtanix.plat.android.R;

public class WebViewHandler extends Handler {
    final WebViewActivity activity;

    public WebViewHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        String mPageTitle;
        switch (msg.what) {
            case 3:
                // The old dialog is closed before a new one is made, so at most one message dialog
                // is tracked, and nothing new is shown once the activity is finishing.
                DialogUtil3.dismissDialog(WebViewActivity.getMessageDialog(this.activity));
                if (!this.activity.isFinishing()) {
                    WebViewActivity.setMessageDialog(this.activity, DialogUtil3.showMessageDialog(this.activity, this.activity.getResources().getString(R.string.message_dialog_title), this.activity.getResources().getString(R.string.message_dialog_message)));
                }
                break;
            case 8:
                if (msg != null) {
                    MessageDispatcher.getInstance().dispatch(msg, this.activity);
                }
                break;
            case 13:
                DialogInterface.OnCancelListener onCancelListener = null;
                // A new progress dialog is made only when none is showing. Its title and body come
                // from the bundle keys progressDialigTitle and progressDialigBody. msg.obj, if
                // set, must be a DialogInterface.OnCancelListener or the cast throws.
                if (WebViewActivity.getProgressDialog(this.activity) == null || !WebViewActivity.getProgressDialog(this.activity).isShowing()) {
                    if (msg.obj != null) {
                        onCancelListener = (DialogInterface.OnCancelListener) msg.obj;
                    }
                    Bundle bundle = msg.getData();
                    msg.getData();
                    String progressDialigBody = bundle.getString("progressDialigBody");
                    String progressDialigTitle = bundle.getString("progressDialigTitle");
                    if (!this.activity.isFinishing()) {
                        // The dialog is created both indeterminate and cancelable.
                        WebViewActivity.setProgressDialog(this.activity, ProgressDialog.show(this.activity, progressDialigTitle, progressDialigBody, true, true));
                    }
                }
                // A listener is present only when no dialog was showing; it then goes on whichever
                // progress dialog the activity holds.
                if (!(onCancelListener == null || WebViewActivity.getProgressDialog(this.activity) == null)) {
                    WebViewActivity.getProgressDialog(this.activity).setOnCancelListener(onCancelListener);
                }
                break;
            case 15:
                if (this.activity.isFinishing()) {
                    return;
                }
                if (WebViewActivity.getProgressDialog(this.activity) != null && WebViewActivity.getProgressDialog(this.activity).isShowing()) {
                    // cancel() rather than dismiss(), so a cancel listener set through code 13
                    // runs.
                    WebViewActivity.getProgressDialog(this.activity).cancel();
                }
                break;
            case 20:
                mPageTitle = WebViewActivity.getPageTitle(this.activity);
                WebViewActivity.getTitleView(this.activity).setText(mPageTitle);
                if (WebViewActivity.getTitleBar(this.activity).getVisibility() != View.VISIBLE) {
                    WebViewActivity.getTitleBar(this.activity).setVisibility(View.VISIBLE);
                }
                break;
            case 21:
                if (WebViewActivity.getTitleBar(this.activity).getVisibility() != View.GONE) {
                    WebViewActivity.getTitleBar(this.activity).setVisibility(View.GONE);
                }
                break;
            case 22:
                // Code 22 refreshes the title text without changing the bar's visibility.
                mPageTitle = WebViewActivity.getPageTitle(this.activity);
                WebViewActivity.getTitleView(this.activity).setText(mPageTitle);
                break;
            case 23:
                DialogUtil3.dismissDialog(WebViewActivity.getMessageDialog(this.activity));
                if (!this.activity.isFinishing()) {
                    WebViewActivity.setMessageDialog(this.activity, DialogUtil3.showMessageDialog(this.activity, this.activity.getResources().getString(R.string.browser_message_dialog_title), this.activity.getResources().getString(R.string.browser_message_dialog_message)));
                }
                break;
            default:
                break;
        }
    }
}
