/*
 * Builds and shows a two-button dialog for the refund page with the title and content it was
 * given. It keeps the page so that both button listeners can reach it.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;
import com.evtanix.plat.android.R;

public class DirectRefundDialogRunnable implements Runnable {
    final RZRQDirectRefundPage page;
    final String title;
    final String content;

    public DirectRefundDialogRunnable(RZRQDirectRefundPage page, String title, String content) {
        this.page = page;
        this.title = title;
        this.content = content;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The labels are cancel, then OK. The OK button sends the follow-up request through
        // DirectRefundDialogYesListener, and the cancel button only clears the amount through
        // DirectRefundDialogNoListener.
        Dialog dialog = DialogFactory.createTwoButtonDialog(this.page.getContext(), this.title, this.content, "取消", "确定");
        ((Button) dialog.findViewById(R.id.dialog_ok_button)).setOnClickListener(new DirectRefundDialogYesListener(this, dialog));
        ((Button) dialog.findViewById(R.id.dialog_cancel_button)).setOnClickListener(new DirectRefundDialogNoListener(this, dialog));
        // Both listeners receive this runnable rather than the page, and they reach the page
        // through its page field.
        dialog.show();
    }
}
