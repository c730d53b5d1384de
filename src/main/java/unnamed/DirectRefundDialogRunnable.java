package unnamed;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.rzrq.RZRQDirectRefundPage;
import com.evtanix.plat.android.R;

/**
 * Builds and shows the two-button refund dialog. As a Runnable it can be posted, since Android
 * dialogs must be shown on the UI thread.
 */
public class DirectRefundDialogRunnable implements Runnable {
    final RZRQDirectRefundPage page;
    final String title;
    final String content;

    public DirectRefundDialogRunnable(RZRQDirectRefundPage rZRQDirectRefundPage, String str, String str2) {
        this.page = rZRQDirectRefundPage;
        this.title = str;
        this.content = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only the listener on the first button id sends the follow-up request. Both buttons clear
        // the amount and close the dialog.
        Dialog createTwoButtonDialog = DialogFactory.createTwoButtonDialog(this.page.getContext(), this.title, this.content, "取消", "确定");
        ((Button) createTwoButtonDialog.findViewById(R.id.dialog_ok_button)).setOnClickListener(new DirectRefundDialogYesListener(this, createTwoButtonDialog));
        ((Button) createTwoButtonDialog.findViewById(R.id.dialog_cancel_button)).setOnClickListener(new DirectRefundDialogNoListener(this, createTwoButtonDialog));
        createTwoButtonDialog.show();
    }
}
