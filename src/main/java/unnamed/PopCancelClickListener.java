/*
 * Handles the cancel button of the client share dialog. It records a cancel behavior keyed by the
 * share id, closes the dialog, then releases the window's data.
 */
package unnamed;

import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

class PopCancelClickListener implements View.OnClickListener {

    final SharePopWindow popWindow;

    PopCancelClickListener(SharePopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        // The share id is read before release() nulls shareData; after release, getShareId would
        // hit a null reference.
        MiddlewareProxy.saveBehaviorStr(String.format(ShareConstants.BEHAVIOR_CANCEL_FORMAT,
                popWindow.shareData.getShareId()));
        popWindow.dialog.dismiss();
        popWindow.release();
    }
}
