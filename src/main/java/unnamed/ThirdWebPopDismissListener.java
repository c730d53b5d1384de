/*
 * Reports "webpage_share.quxiao.<shareKey>" each time the image-share web dialog is dismissed,
 * whether by cancel or after a channel is picked. It reads shareKey, which release() leaves in
 * place.
 */
package unnamed;

import android.content.DialogInterface;

class ThirdWebPopDismissListener implements DialogInterface.OnDismissListener {

    final SharePopWindow popWindow;

    ThirdWebPopDismissListener(SharePopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BehaviorReporter.reportContextQuiet(1, "webpage_share." + "quxiao." + popWindow.shareKey, null, false);
    }
}
