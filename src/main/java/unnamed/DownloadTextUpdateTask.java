/*
 * Runnable that writes a fixed string into the DownloadProgress status text view when it runs.
 */
package unnamed;

import com.evtanix.android.component.DownloadProgress;

public class DownloadTextUpdateTask implements Runnable {
    private final DownloadProgress page;
    private final String text;

    public DownloadTextUpdateTask(DownloadProgress page, String text) {
        this.page = page;
        this.text = text;
    }

    @Override
    public void run() {
        DownloadProgress.getStatusText(page).setText(text);
    }
}
