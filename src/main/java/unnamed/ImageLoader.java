/*
 * Entry point for showing remote images in views. displayImage looks the URL up in the bitmap
 * cache manager. On a miss or a recycled bitmap, it queues a background download bound to the view
 * and returns the default resource bitmap, so the caller has something to show at once. Each
 * download is built as a caching request whose handler is bound to the main looper.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.HexinApplication;

/**
 * 异步加载图片类
 */
public class ImageLoader {

    // 加载图片，缓存中没有时在后台下载并先返回默认图片
    public static Bitmap displayImage(String url, ImageView imageView, int defResourceID) {
        return loadBitmap(0, url, imageView, defResourceID);
    }

    /**
     * 加载图片
     * 
     * @param idx      读取缓存对应的idx
     * @param url      需要读取的图片url
     * @param imageView 显示图片的目标View
     * @param resid    默认图片的资源id
     * @return
     */
    private static Bitmap loadBitmap(int idx, String url, ImageView imageView, int resid) {
        Bitmap bmp = null;
        // An empty URL or a null view skips both the cache and the download and returns the
        // default bitmap.
        if (!TextUtils.isEmpty(url) && imageView != null) {
            // 检查内存缓存
            bmp = BitmapCacheManager.getInstance().getBitmap(idx, url);
            if (bmp == null || bmp.isRecycled()) {
                // 构建请求
                ImageRequest mRequest = ImageRequest.createCached(mainHandler, url,
                        0);
                /* 后台下载图片 */
                BitmapCacheManager.getInstance().downLoadImage(0,mRequest, imageView);
                bmp = getDefaultBitmap(resid);
            }

        } else {
            // 为空则返回默认的图片
            bmp = getDefaultBitmap(resid);
        }

        return bmp;

    }

    // 主线程handler
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取默认图片
     * @param resid
     * @return
     */
    private static Bitmap getDefaultBitmap(int resid) {
        final HexinApplication app = HexinApplication.getInstance();
        return BitmapCacheManager.getInstance().getBitmap(app, resid);
    }
}
