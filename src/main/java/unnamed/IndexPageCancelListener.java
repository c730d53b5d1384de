/*
 * Cancels the given dialog on click. Unlike dismiss, cancel also calls any cancel listener set on
 * the dialog. A null dialog makes the click do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQIndexPage;

public class IndexPageCancelListener implements View.OnClickListener {
    final RZRQIndexPage page;
    final Dialog dialog;

    public IndexPageCancelListener(RZRQIndexPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }
}
