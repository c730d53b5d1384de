package unnamed;

import com.evtanix.android.component.NewsTouTiao;

import java.io.File;

/**
 * Queues the hash of every name whose file is missing under getImageDir(owner). Null or empty names are
 * skipped, as are names whose hash is null.
 */
public class PendingFileCollector implements Runnable {
    final NewsTouTiao owner;
    final String[] names;

    public PendingFileCollector(NewsTouTiao newsTouTiao, String[] names) {
        owner = newsTouTiao;
        this.names = names;
    }

    @Override
    public void run() {
        // The whole loop holds the lock on getPendingImages(owner), which NewsDownloadCallback also modifies.
        synchronized (NewsTouTiao.getPendingImages(owner)) {
            int namesCount = names.length;

            for (int i = 0; i < namesCount; i++) {
                String name = names[i];
                if (name != null && !"".equals(name)) {
                    String urlHash = NewsTouTiao.getImageFileName(owner, name);
                    if (urlHash != null && !new File(NewsTouTiao.getImageDir(owner), urlHash).exists()) {
                        // 本地没有文件,下载
                        NewsTouTiao.getPendingImages(owner).add(urlHash);
                    }
                }
            }
        }
    }
}
