/*
 * Background job that downloads one image, removes its URL from the manager's in-flight download
 * map, and stores the bitmap under the given key in a shared map as a soft reference. It then
 * sends the request's message to its handler and, when asked, writes the image to a file at the
 * key's path. Each shared map is locked while it is changed, so other code that uses the same maps
 * must lock them too.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapDownloadTask implements Runnable {
	final BitmapCacheManager cacheManager;
	final ImageRequest request;
	final HashMap cache;
	final String key;

	public BitmapDownloadTask(final BitmapCacheManager cacheManager,
			final ImageRequest request, final HashMap cache, final String key) {
		this.cacheManager = cacheManager;
		this.request = request;
		this.cache = cache;
		this.key = key;
	}

	@Override
	public void run() {

		Bitmap bitmap = HexinUtils.downLoadImage(request.url);

		// The URL is removed before the null check, so a failed download also leaves the in-flight
		// map.
		synchronized (cacheManager.mDownloadingMap) {
			// 下载结束,在去重表中删除该元素
			cacheManager.mDownloadingMap.remove(request.url);
		}

		// 在缓存中保存一份软引用
		if (bitmap != null) {
			SoftReference ref = new SoftReference(bitmap);
			synchronized (cache) {
				this.cache.put(key, ref);
				System.out.println("getBitmap将下载好的图片加入内存:key=" + key);
			}
			bitmap = (Bitmap) ref.get();
		}

		if (bitmap != null) {
			// 通知下载成功
			this.request.handler.sendEmptyMessage(this.request.messageWhat);

			// 将bitmap缓存在文件中,
			if (this.request.saveToCache) {
				// The cache key is also used as the file path, so keys passed in must be valid
				// paths.
				File file = new File(this.key);
				HexinUtils.saveImageToCache(bitmap, file);
			}
		}
	}
}
