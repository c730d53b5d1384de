/*
 * Reacts to finished downloads for a NewsTouTiao. It removes the finished file's name from
 * getPendingImages(owner) and sends message 1 through getNewsHandler(owner), which makes the list
 * redraw.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.NewsTouTiao;
import com.evtanix.android.service.update.EQSiteInfoBean;

public class NewsDownloadCallback implements ResultCallback {
    final NewsTouTiao owner;

    public NewsDownloadCallback(NewsTouTiao newsTouTiao) {
        owner = newsTouTiao;
    }

    @Override
    public void onNotifyfinish(EQSiteInfoBean bean) {
        String key = bean.getFileName();
        // When getNewsHandler(owner) is null, the finished file's key also stays in getPendingImages(owner).
        if (NewsTouTiao.getNewsHandler(owner) != null) {
            NewsTouTiao.getPendingImages(owner).remove(key);
            Message msg = new Message();
            msg.what = 1;
            NewsTouTiao.getNewsHandler(owner).sendMessage(msg);
        }
    }

    /**
     * Progress, error and stop notifications do nothing, so a file whose download fails keeps its
     * name in getPendingImages(owner).
     */
    @Override
    public void onNotifyProgress(String name, boolean done, long progress, long total) {

    }

    @Override
    public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean bean) {

    }

    @Override
    public void onNotifyStoped(boolean stopped) {

    }
}
