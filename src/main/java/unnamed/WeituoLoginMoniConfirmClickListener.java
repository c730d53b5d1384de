/*
 * Click listener for the OK button of the dialog built by WeituoLoginMoniConfirmTask. It only
 * closes that dialog, and skips a null one.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class WeituoLoginMoniConfirmClickListener implements View.OnClickListener {
    final WeituoLoginMoniConfirmTask owner;
    final Dialog dialog;

    WeituoLoginMoniConfirmClickListener(WeituoLoginMoniConfirmTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
