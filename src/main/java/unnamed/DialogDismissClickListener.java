/*
 * Dismisses the dialog it was built with when the attached view is clicked. The click does not
 * touch the table.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.hangqing.HangQingAHTable;

public class DialogDismissClickListener implements View.OnClickListener {
    final HangQingAHTable table;
    final Dialog dialog;

    public DialogDismissClickListener(HangQingAHTable table, Dialog dialog) {
        this.table = table;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
