package unnamed;

import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the cached first page of a stock's news list on the pool and shows it until the server's
 * answer comes.
 */
public class CacheLoadTask implements Runnable {
    final FenshiGGNewsComponent component;
    final String path;

    public CacheLoadTask(FenshiGGNewsComponent component, String path) {
        this.component = component;
        this.path = path;
    }

    @Override
    public void run() {
        NewsConfig config = FenshiGGNewsComponent.getNewsConfig(component);
        if (config == null) {
            return;
        }
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                DataItem2 data = config.request.parse(in);
                if (data != null) {
                    FenshiGGNewsComponent.showCachedNews(component, data);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
