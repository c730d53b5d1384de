/*
 * Stops the download that DownloadManager2 reports as current, detaching its listener first so the
 * stopped task sends no callbacks here, then sends a middleware action request.
 */
package unnamed;

import com.evtanix.android.component.DownloadProgress;
import com.evtanix.middleware.MiddlewareProxy;

public class DownloadStopTask implements Runnable {
    private final DownloadProgress progress;

    public DownloadStopTask(DownloadProgress progress) {
        this.progress = progress;
    }
    @Override
    public void run() {
        DownloadTask download = DownloadManager2.getInstance().getCurrentTask();

        // 关闭监听
        if (download != null) {
            download.setListener(null);
            // 停止
            download.stop();
        }

        // This request is sent even when no task is current.
        MiddlewareProxy.executorAction(new ActionRequest(1));
    }
}
