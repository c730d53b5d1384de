/*
 * Shows a single-button message dialog for a history query when run, so a caller can post it as a
 * Runnable. The OK button dismisses the dialog through DialogDismissClickListener2, and each
 * dismissal reports through HistoryDialogDismissListener.
 */
package unnamed;

import android.app.Dialog;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;
import com.evtanix.plat.android.R;

public class HistoryDialogTask implements Runnable {
    final String message;
    final WeituoHistoryQuery query;
    final String title;

    public HistoryDialogTask(WeituoHistoryQuery query, String title, String message) {
        this.query = query;
        this.title = title;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        String buttonText = this.query.getResources().getString(R.string.button_text);
        final Dialog dialog = DialogFactory.createSingleButtonDialog(this.query.getContext(), this.title, this.message, buttonText);
        // The dismiss listener is set before show, so the report also fires when the dialog closes
        // without the button.
        dialog.setOnDismissListener(new HistoryDialogDismissListener(this));
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissClickListener2(this, dialog));
        dialog.show();
    }
}
