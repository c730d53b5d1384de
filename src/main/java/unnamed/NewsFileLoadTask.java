/*
 * Loads cached news from a local file: run opens filePath, lets the DataRequest parse the stream
 * and, when parsing yields an item, hands it to NewsBase.onStructReceived and then reports
 * LOAD_CACHE_SUCCESS. It runs on whatever thread executes the Runnable, so the NewsBase callbacks
 * run on that thread as well.
 */
package unnamed;

import com.evtanix.android.component.NewsBase;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 从本地文件解析资讯数据并交给 NewsBase
 */
public class NewsFileLoadTask implements Runnable {
    final NewsBase newsBase;
    final String filePath;
    final DataRequest parser;

    public NewsFileLoadTask(NewsBase newsBase, String filePath, DataRequest parser) {
        this.newsBase = newsBase;
        this.filePath = filePath;
        this.parser = parser;
    }

    @Override
    public void run() {
        try {
            FileInputStream in = new FileInputStream(filePath);
            try {
            DataItem2 item = parser.parse(in);
            // A null parse result leads to no callback and no status report.
            if (item != null) {
                // Exceptions thrown by the NewsBase callbacks are printed and swallowed, so the
                // stream is still closed in the finally block.
                try {
                    newsBase.onStructReceived(item);
                    newsBase.onRequestStatus(NewsBase.LOAD_CACHE_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            // A missing file or a read failure is only printed; no status is sent to NewsBase, so
            // a caller waiting for LOAD_CACHE_SUCCESS gets nothing.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
