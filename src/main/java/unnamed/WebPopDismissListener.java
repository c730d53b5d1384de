/*
 * Reports "webpage_share.quxiao.<shareKey>" each time the web share dialog is dismissed, whether
 * by cancel or after a channel is picked. It reads shareKey, which release() leaves in place.
 */
package unnamed;

import android.content.DialogInterface;

class WebPopDismissListener implements DialogInterface.OnDismissListener {

    final SharePopWindow popWindow;

    WebPopDismissListener(SharePopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BehaviorReporter.reportContextQuiet(1, "webpage_share." + "quxiao." + popWindow.shareKey, null, false);
    }
}
