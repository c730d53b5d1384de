/*
 * Static cache paths built from the app cache directory, for example cacheDir/lgt/img/ and
 * cacheDir/lgt/comment/, each ending in a separator.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;

/**
 * 缓存目录配置
 * 
 * 
 */
public class LgtCacheDirs
{
    /* 图片缓存的目录 */
    public static String imageCacheDir;

    /* lgt中评论草稿的缓存路径 */
    public static String commentCacheDir;

    static {
        /* 基本目录 */
        String baseCacheDir =
                HexinApplication.getInstance().getCacheDir().getAbsolutePath()
                        + File.separator + "lgt" + File.separator;
        // The paths are built once, when the class is initialized; nothing here creates the
        // directories.
        imageCacheDir = baseCacheDir + "img" + File.separator;
        commentCacheDir = baseCacheDir + "comment"
                + File.separator;
    }

}
