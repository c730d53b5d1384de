/*
 * Cancel button for the image-share web dialog. It dismisses the dialog, which also fires the
 * ThirdWebPopDismissListener report, then releases the window's data.
 */
package unnamed;

import android.view.View;

class ThirdWebPopCancelListener implements View.OnClickListener {

    final SharePopWindow popWindow;

    ThirdWebPopCancelListener(SharePopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.dialog.dismiss();
        popWindow.release();
    }
}
