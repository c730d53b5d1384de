package unnamed;

import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Runs on the pool when a news row of a stock page is opened: the news is stored as read, so the
 * list shows it read from then on.
 */
public class NewsDetailTask implements Runnable {
    final FenshiGGNewsComponent component;
    final String url;
    final String seq;

    public NewsDetailTask(FenshiGGNewsComponent component, String url, String seq) {
        this.component = component;
        this.url = url;
        this.seq = seq;
    }

    /**
     * seq must be a number; otherwise nothing is stored.
     */
    @Override
    public void run() {
        try {
            MiddlewareProxy.insertNewsReaded(Integer.parseInt(seq), "FenshiGGNewsComponent", System.currentTimeMillis());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
