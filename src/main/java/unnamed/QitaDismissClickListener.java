/*
 * Dialog button handler that closes the dialog and then calls the page's reportPage with an empty
 * string, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.hangqing.QitaPage;

public class QitaDismissClickListener implements DialogInterface.OnClickListener {
    final QitaPage page;

    public QitaDismissClickListener(QitaPage page) {
        this.page = page;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.page.reportPage("");
    }
}
