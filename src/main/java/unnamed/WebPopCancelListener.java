/*
 * Cancel button for the web share dialog. It dismisses the dialog, which also fires the
 * WebPopDismissListener report, then releases the window's data.
 */
package unnamed;

import android.view.View;

class WebPopCancelListener implements View.OnClickListener {

    final SharePopWindow popWindow;

    WebPopCancelListener(SharePopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.dialog.dismiss();
        popWindow.release();
    }
}
