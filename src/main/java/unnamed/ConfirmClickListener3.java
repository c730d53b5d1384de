/*
 * Confirm handler for NoticeDialogTask's dialog. It sends an ActionRequest2 with its flag cleared
 * through MiddlewareProxy, then dismisses the dialog if one is present.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

class ConfirmClickListener3 implements View.OnClickListener {
    final Dialog dialog;
    final NoticeDialogTask task;

    ConfirmClickListener3(NoticeDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ActionRequest2 actionrequest = new ActionRequest2(0, 2015);
        actionrequest.setFlag(false);
        // The action is sent before the dismissal, so it still goes out when the dialog is null.
        MiddlewareProxy.executorAction(actionrequest);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
