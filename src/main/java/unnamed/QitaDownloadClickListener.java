/*
 * Dialog button handler that starts the page's APK download and then calls reportPage with an
 * empty string; it does not dismiss the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.hangqing.QitaPage;

public class QitaDownloadClickListener implements DialogInterface.OnClickListener {
    final QitaPage page;

    public QitaDownloadClickListener(QitaPage page) {
        this.page = page;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.page.startDownloadApk();
        this.page.reportPage("");
    }
}
