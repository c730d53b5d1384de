/*
 * Cancel action for an index page dialog: dismisses the dialog if present, then calls
 * reloginWithDefault(false, false) on WeituoYybManager, even when the dialog is null.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

public class RzrqIndexCancelListener implements View.OnClickListener {
    private RZRQIndexPage page;
    private Dialog dialog;

    public RzrqIndexCancelListener(RZRQIndexPage indexPage, Dialog dialog) {
        this.page = indexPage;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        WeituoYybManager.getInstance().reloginWithDefault(false, false);
    }

}
