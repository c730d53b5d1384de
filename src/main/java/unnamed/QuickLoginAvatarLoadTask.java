package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.component.QuickLogin;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.util.HexinUtils;

/**
 * Downloads the avatar, caches it under cacheKey and posts it to the login view. A failed download
 * changes nothing.
 */
public class QuickLoginAvatarLoadTask
  implements Runnable
{
  final QuickLogin login;
  final String imageUrl;
  final String cacheKey;

  public QuickLoginAvatarLoadTask(QuickLogin paramQuickLogin, String paramString1, String paramString2)
  {
    this.login = paramQuickLogin;
    this.imageUrl = paramString1;
    this.cacheKey = paramString2;
  }

  @Override
  public void run()
  {
    Bitmap localBitmap = HexinUtils.downLoadImage(this.imageUrl, "thirdLogin");
    if (localBitmap != null)
    {
      // Locks the cache object itself, so the put does not interleave with other holders of that
      // lock.
      synchronized (BitmapCacheManager.getInstance().getmImageCache())
      {
        BitmapCacheManager.getInstance().putBitmapToWeakRef(this.cacheKey, localBitmap);
        this.login.post(new QuickLoginAvatarApplyTask(this, localBitmap));
      }
    }
  }
}
