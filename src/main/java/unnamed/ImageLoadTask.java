/*
 * Background job behind asynchronous image display. It downloads the image for one URL, using the
 * overload with a cache directory when the request asks for caching. It then removes the URL from
 * the manager's in-flight map and keeps a soft reference in the shared map, keyed by URL. Last, it
 * posts an ImageSetTask to the given handler, so the view is changed on that handler's thread.
 * Both shared maps are locked while they are changed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.util.HexinUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoadTask implements Runnable {

    final BitmapCacheManager cacheManager;
    final String url;
    final ImageRequest request;
    final HashMap cache;
    final Handler handler;
    final ImageView imageView;

    public ImageLoadTask(final BitmapCacheManager manager, final String url, final ImageRequest request,
            final HashMap cache, final Handler handler, final ImageView imageView) {
        this.cacheManager = manager;
        this.url = url;
        this.request = request;
        this.cache = cache;
        this.handler = handler;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // 下载图片
        Bitmap bmp = HexinUtils.downLoadImage(url);
        // saveToCache decides which download overload runs; the caching one also takes a cache
        // directory name.
        if (request.saveToCache) {
            bmp = HexinUtils.downLoadImage(url, "imagecache");
        } else {
            bmp = HexinUtils.downLoadImage(url);
        }
        synchronized (cacheManager.mDownloadingMap) {
            // 下载结束,在去重表中删除该元素
            cacheManager.mDownloadingMap.remove(url);
        }
        // 更新缓存
        if (bmp != null) {
            SoftReference ref = new SoftReference(bmp);
            synchronized (cache) {
                this.cache.put(url, ref);
            }
            bmp = (Bitmap) ref.get();
        }

        // 在UI线程中更新图片
        if (bmp != null && handler != null &&  imageView != null) {

			handler.post(new ImageSetTask(this, bmp));

        }
    }
}
