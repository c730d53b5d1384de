package unnamed;

import android.app.Dialog;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;
import com.evtanix.plat.android.R;

/**
 * Runnable that shows a one-button dialog with the given title and message over the history query
 * page.
 */
public class HistoryDialogTask implements Runnable {
    final String message;
    final WeituoHistoryQuery query;
    final String title;

    public HistoryDialogTask(WeituoHistoryQuery query, String str, String str2) {
        this.query = query;
        this.title = str;
        this.message = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The button label is a string resource. Clicking the button dismisses the dialog, and
        // every dismissal is reported.
        String string = this.query.getResources().getString(R.string.button_text);
        final Dialog createSingleButtonDialog = DialogFactory.createSingleButtonDialog(this.query.getContext(), this.title, this.message, string);
        createSingleButtonDialog.setOnDismissListener(new HistoryDialogDismissListener(this));
        createSingleButtonDialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissClickListener2(this, createSingleButtonDialog));
        createSingleButtonDialog.show();
    }
}
