/*
 * Downloads an avatar from imageUrl, stores it under cacheKey in BitmapCacheManager's
 * weak-reference cache, and posts a QuickLoginAvatarApplyTask to the login view. If the download
 * returns null, nothing is cached or posted.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.component.QuickLogin;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.util.HexinUtils;

public class QuickLoginAvatarLoadTask
  implements Runnable
{
  final QuickLogin login;
  final String imageUrl;
  final String cacheKey;

  public QuickLoginAvatarLoadTask(QuickLogin login, String imageUrl, String cacheKey)
  {
    this.login = login;
    this.imageUrl = imageUrl;
    this.cacheKey = cacheKey;
  }

  @Override
  public void run()
  {
    Bitmap avatar = HexinUtils.downLoadImage(this.imageUrl, "thirdLogin");
    if (avatar != null)
    {
      // The cache put and the post both happen while holding the image cache's lock.
      synchronized (BitmapCacheManager.getInstance().getmImageCache())
      {
        BitmapCacheManager.getInstance().putBitmapToWeakRef(this.cacheKey, avatar);
        this.login.post(new QuickLoginAvatarApplyTask(this, avatar));
      }
    }
  }
}
