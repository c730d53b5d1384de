/*
 * Resets the WeituoYybManager instance and then cancels the dialog. Each step checks its own
 * target for null, so a missing manager or a missing dialog does not stop the other step.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

public class IndexPageLogoutListener implements View.OnClickListener {
    final RZRQIndexPage page;
    final Dialog dialog;

    public IndexPageLogoutListener(RZRQIndexPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        WeituoYybManager weituoYybManager = WeituoYybManager.getInstance();
        if (weituoYybManager != null) {
            weituoYybManager.reset();
        }
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
