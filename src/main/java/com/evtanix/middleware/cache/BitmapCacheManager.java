/*
 * Keeps decoded bitmaps in memory behind SoftReferences, so the garbage collector may clear them
 * under memory pressure. They live in one shared map, mImageCache, and in per-key maps that
 * mCacheContainers holds by int key. Lookups try memory first, then decode from an app resource, a
 * file path, or a file under the app cache directory's imagecache folder. When a keyed lookup
 * still misses and the ImageRequest is usable, it records the URL in mDownloadingMap and hands a
 * task to the ThreadPool. The recycle methods release bitmaps and empty or drop the maps.
 */
package com.evtanix.middleware.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import unnamed.BitmapDownloadTask;
import unnamed.ImageLoadTask;
import unnamed.ImageRequest;
import unnamed.ThreadPool;
import unnamed.Logger;

/**
 * 图片缓存管理器
 */
public class BitmapCacheManager {
	/**
	 * Created lazily by getInstance, and that is the only way to reach the private constructor.
	 */
	private static BitmapCacheManager instance = null;

	/**
	 * Maps an int key, either a MODULE_* constant or the halfImageSize passed to getBitmap, to its
	 * own HashMap of String key to SoftReference of Bitmap.
	 */
	private SparseArray mCacheContainers = null;

	/**
	 * Used by the methods that take no int key; its keys are "res_" plus a resource id, or the
	 * image name or path as given.
	 */
	private HashMap mImageCache = null;// 保存系统未释放的内存[图片库/内存中]

	public static final int MODULE_DEFAULT = 0;

	public static final int MODULE_NEWS = 1;

	public static final int MODULE_LGT = 2;

	public static final String PREFIX_RESID = "res_";

	/**
	 * Assigned by the constructor and ends with a separator, so getBitmapFromCache only has to
	 * append a file name.
	 */
	private static String BASE_FILE_PATH = "";

	/**
	 * Holds the URL of every download started here, checked and filled under its own lock; only
	 * the key's presence matters, and the stored value is always 0.
	 */
	public HashMap mDownloadingMap = null;// 保存正在下载的图片队列。

	private final static String IMAGECACHE = "imagecache";

	public final static String TAG = "BitmapCacheManager";

	/**
	 * Reads the cache directory from the application instance, so that instance must already exist
	 * when getInstance is first called.
	 */
	private BitmapCacheManager() {
		mCacheContainers = new SparseArray();
		mImageCache = new HashMap();
		mDownloadingMap = new HashMap();

		BASE_FILE_PATH = HexinApplication.getInstance().getCacheDir().getAbsoluteFile()
				+ File.separator + IMAGECACHE + File.separator;
	}

	/**
	 * 从资源中获得bitmap
	 * 
	 * @param ctx
	 * @param resId
	 * @return
	 */
	public Bitmap getBitmap(Context ctx, int resId) {
		return getBitmapByResId(ctx, resId, mImageCache);
	}

	/**
	 * 从资源中获得bitmap
	 * 
	 * @param ctx
	 * @param key
	 * @param resId
	 * @return
	 */
	public Bitmap getBitmap(Context ctx, int key, int resId) {
		// getCacheByKey never returns null, so the keyed lookup always has a map to work on.
		HashMap cache = getCacheByKey(key);
		return getBitmapByResId(ctx, resId, cache);

	}

	/*
	 * 获取指定key的缓存，不存在时新建
	 */
	public HashMap getCacheByKey(int key) {
		// The first call for a key creates and registers an empty map, and later calls for that
		// key return the same map.
		HashMap cache = (HashMap) mCacheContainers.get(key);
		if (cache == null) {
			cache = new HashMap();
			mCacheContainers.put(key, cache);
		}
		return cache;
	}

	/**
	 * Returns null if ctx or cache is null or the resource cannot be decoded; resId 42 is stored
	 * under the key "res_42".
	 */
	private Bitmap getBitmapByResId(Context ctx, int resId, HashMap cache) {
		Bitmap map = null;
		if (cache != null && ctx != null) {
			String key = PREFIX_RESID + resId;
			SoftReference ref = (SoftReference) cache.get(key);
			map = getBitmapFromSoftReference(ref);
			if (map == null) {
				map = BitmapFactory.decodeResource(ctx.getResources(), resId);
				if (map != null) {
					ref = new SoftReference(map);
					cache.put(key, ref);
					map = (Bitmap) ref.get();
				} else {
					// 进行异常处理
					Logger.error(TAG, "getBitmap(): decodeResource failed, bitmap is null!");
				}

			}
		}
		return map;
	}

	/**
	 * 从本地文件中获得bitmap
	 * 
	 * @param imageName
	 * @return
	 */
	public Bitmap getBitmap(String imageName) {
		// The path string itself is the key in the shared map.
		SoftReference ref = (SoftReference) mImageCache.get(imageName);
		Bitmap map = getBitmapFromSoftReference(ref);
		if (map == null) {
			// If decodeFile returns null, that null is still wrapped and stored; it reads as a
			// miss, so the next call decodes again.
			map = BitmapFactory.decodeFile(imageName);
			ref = new SoftReference(map);
			mImageCache.put(imageName, ref);
			map = (Bitmap) ref.get();
		}
		return map;
	}

	/**
	 * 从缓存中获得bitmap
	 * 
	 * @param imageName
	 * @return
	 */
	public Bitmap getBitmapByName(String imageName) {
		// Reads memory only and never decodes, so it gives null after a miss, a cleared reference
		// or a recycled bitmap.
		SoftReference ref = (SoftReference) mImageCache.get(imageName);
		return getBitmapFromSoftReference(ref);
	}

	/**
	 * 从缓存中删除Bitmap
	 * 
	 * @param imageName
	 */
	public void recycleBitmapByName(String imageName) {
		// The entry is removed before its bitmap is recycled, so a later getBitmap decodes a fresh
		// copy instead of finding a recycled one.
		if (imageName != null) {
			SoftReference ref = (SoftReference) mImageCache.remove(imageName);
			if (ref != null) {
				if (ref.get() != null) {
					if (!((Bitmap) ref.get()).isRecycled()) {
						((Bitmap) ref.get()).recycle();
					}
				}
			}
		}
	}

	/**
	 * 将bitmap放入缓存
	 * 
	 * @param key
	 * @param bitmap
	 */
	public void putBitmapToWeakRef(String key, Bitmap bitmap) {
		// A null bitmap is ignored, so this method never stores an empty reference.
		if (bitmap == null) {
			return;
		} else {
			SoftReference ref = new SoftReference(bitmap);
			mImageCache.put(key, ref);
		}
	}

	/**
	 * 获得bitmap,优先从内存中获取,没有时再从本地缓存文件获取
	 * 
	 * @param halfImageSize
	 * @param fileName
	 * @return
	 */

	public Bitmap getBitmap(int halfImageSize, String fileName) {
		if (null == fileName) {
			return null;
		}
		// On a memory miss, the disk read also puts the decoded bitmap back into the same keyed
		// map.
		Bitmap bmap = getBitmapFromMemory(halfImageSize, fileName);
		if (null == bmap || bmap.isRecycled()) {
			bmap = getBitmapFromCache(halfImageSize, fileName);
		}
		return bmap;
	}

	/**
	 * The file on disk is BASE_FILE_PATH plus HexinUtils.createBitmapName(fileName), but the
	 * memory key stays the raw fileName so getBitmapFromMemory finds it. Returns null if the file
	 * is absent or cannot be decoded, and never downloads.
	 */
	public Bitmap getBitmapFromCache(int halfImageSize, String fileName) {
		if (null != fileName) {
			Bitmap bmap = null;
			HashMap cache = getCacheByKey(halfImageSize);

			String path = BASE_FILE_PATH
					+ HexinUtils.createBitmapName(fileName);
			File file = new File(path);
			if (file.exists()) {
				bmap = BitmapFactory.decodeFile(path);
				if (bmap != null) {
					SoftReference ref = new SoftReference(bmap);
					// The put locks the map object, the same lock getBitmap(Context, ...) takes
					// for its put.
					synchronized (cache) {
						cache.put(fileName, ref);
					}
					// 从本地读取到图片.
					bmap = (Bitmap) ref.get();
				}
			}
			return bmap;
		} else {
			return null;
		}
	}

	public Bitmap getBitmapFromMemory(int halfImageSize, String fileName) {
		if (null != fileName) {
			HashMap cache = getCacheByKey(halfImageSize);
			SoftReference ref = (SoftReference) cache.get(fileName);
			return getBitmapFromSoftReference(ref);

		} else {
			return null;
		}
	}

	/**
	 * 获得bitmap,加载图片优先从内存中获取再从本地文件获取,都没有时就从网络下载
	 * 
	 * @param ctx
	 * @param halfImageSize
	 * @param fileName
	 * @param imgRequest
	 * @return
	 */

	public Bitmap getBitmap(Context ctx, int halfImageSize, String fileName,
			ImageRequest imgRequest) {
		Bitmap bmap = null;
		// A null ctx, null fileName or empty fileName returns null before any map is touched.
		if (null == ctx || null == fileName || "".equals(fileName)) {
			return null;
		}
		HashMap cache = getCacheByKey(halfImageSize);
		SoftReference ref = (SoftReference) cache.get(fileName);
		System.out.println("getBitmap key:" + fileName);
		bmap = getBitmapFromSoftReference(ref);
		if (bmap == null) {
			// Here fileName is decoded directly as a path, not placed under BASE_FILE_PATH as in
			// getBitmapFromCache. A failed decode still stores a null reference.
			bmap = BitmapFactory.decodeFile(fileName);

			ref = new SoftReference(bmap);
			synchronized (cache) {
				cache.put(fileName, ref);
			}
			bmap = (Bitmap) ref.get();
			System.out.println("getBitmap将缓存图片加入内存:key=" + fileName);

		}
		// A download is started only when decoding failed and the request has a handler and a url.
		if (bmap == null && isDownloadObjAvaliable(imgRequest)) {
			// The check and the put share one lock, so two callers with the same URL queue one
			// task; the second caller gets null.
			synchronized (mDownloadingMap) {
				if (mDownloadingMap.get(imgRequest.url) != null) {
					Logger.debug(TAG,
							"already have the same url being loading, url="
									+ imgRequest.url);
					return null;
				} else {
					mDownloadingMap.put(imgRequest.url, 0);
				}
			}
			// The task runs on the pool, so this call returns null at once; the task gets this
			// manager, the keyed map and fileName.
			ThreadPool.getInstance().execute(
					new BitmapDownloadTask(this, imgRequest, cache, fileName));
		}
		return bmap;
	}

	/**
	 * 单纯的下载图片通过此方法下载并保存到缓存和内存中
	 * 
	 * @param halfImageSize
	 * @param imgRequest
	 * @param imageview
	 */
	public void downLoadImage(int halfImageSize, ImageRequest imgRequest,
			ImageView imageview) {
		// A null request, or one missing its handler or url, makes this method do nothing.
		if (isDownloadObjAvaliable(imgRequest)) {
			String url = imgRequest.url;
			synchronized (mDownloadingMap) {
				if (mDownloadingMap.get(url) != null) {
					Logger.debug(TAG,
							"already have the same url being loading, url="
									+ url);
					return;
				} else {
					mDownloadingMap.put(url, 0);
				}
			}

			Handler callBack = imgRequest.handler;
			HashMap cache = getCacheByKey(halfImageSize);
			ThreadPool.getInstance().execute(
					new ImageLoadTask(this, url, imgRequest, cache, callBack,
							imageview));
		}
	}

	/**
	 * <p>
	 * 功能描述： 清除指定key的资源image
	 */
	public void recycleBitmap(int key) {
		// Recycles every live bitmap in the key's map and then clears the map, but leaves the
		// empty map registered; an unknown key gets a new empty map.
		String recircleKey = "";
		HashMap cache = getCacheByKey(key);
		Set keys = cache.keySet();
		Iterator it = keys.iterator();
		try {
			while (it.hasNext()) {
				recircleKey = (String) it.next();
				System.out.println("key=" + recircleKey);
				SoftReference ref = (SoftReference) cache.get(recircleKey);
				if (ref != null) {
					Bitmap bitmap = (Bitmap) ref.get();
					if (bitmap != null) {
						if (!bitmap.isRecycled()) {
							bitmap.recycle();
							System.out.println("清除一张图片缓存");
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception in the loop is printed, and the map is still cleared below.
			e.printStackTrace();
		}
		cache.clear();
	}

	/**
	 * <p>
	 * 功能描述： 清除指定key的资源image
	 */
	public void recycleResource(int key) {
		// Works like recycleBitmap but also unregisters the map, so the next getCacheByKey for
		// this key creates a fresh one.
		String recircleKey = "";
		HashMap cache = getCacheByKey(key);
		if (cache != null) {
			Set keys = cache.keySet();
			Iterator it = keys.iterator();
			try {
				while (it.hasNext()) {
					recircleKey = (String) it.next();
					System.out.println("key=" + recircleKey);
					SoftReference ref = (SoftReference) cache.get(recircleKey);
					if (ref != null) {
						Bitmap bitmap = (Bitmap) ref.get();
						if (bitmap != null) {
							if (!bitmap.isRecycled()) {
								bitmap.recycle();
								System.out.println("清除一张图片缓存recycleResource()");
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			cache.clear();
			mCacheContainers.remove(key);
		}
	}

	/**
	 * <p>
	 * 功能描述： 回收利用复用的ImageView下的背景
	 * 
	 * @param v
	 */
	public void recycleBitmapByView(View v) {
		// Walks child views recursively and clears the image and background of each ImageView. It
		// does not recycle bitmaps or touch any cache, and a root that is not a ViewGroup is left
		// as it is.
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				View cv = vg.getChildAt(i);
				if (cv != null && cv instanceof ViewGroup) {
					recycleBitmapByView(cv);
				} else if (cv instanceof ImageView) {
					((ImageView) cv).setImageBitmap(null);
					cv.setBackgroundResource(0);
				}

			}
		}

	}

	/**
	 * 获得按比例缩放的bitmap
	 * 
	 * @param imageName
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public Bitmap getBitmap(String imageName, int reqWidth, int reqHeight) {
		// The cache key is imageName alone, so a later call asking for 100x100 after one for
		// 400x400 gets the first bitmap, scaled for 400x400.
		SoftReference ref = (SoftReference) mImageCache.get(imageName);
		Bitmap map = getBitmapFromSoftReference(ref);
		if (map == null) {
			map = getDecodeBitmap(imageName, reqWidth, reqHeight);
			ref = new SoftReference(map);
			mImageCache.put(imageName, ref);
			map = (Bitmap) ref.get();
		}
		return map;
	}

	/**
	 * <p>
	 * 功能描述：获取收缩后的图片
	 */
	private Bitmap getDecodeBitmap(String image, int reqWidth, int reqHeight) {
		// Decodes in two passes: the first, with inJustDecodeBounds, reads only the image size,
		// and the second decodes using the inSampleSize that HexinUtils.calculateInSampleSize
		// derives from it. Returns null on an exception or a decode failure.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(image, options);
			options.inSampleSize = HexinUtils.calculateInSampleSize(options,
					reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(image, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * A cleared reference and a recycled bitmap both count as a miss and give null.
	 */
	private Bitmap getBitmapFromSoftReference(SoftReference ref) {
		Bitmap bitmap = null;
		if (ref != null) {
			bitmap = (Bitmap) ref.get();
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap = null;
			}
		}
		return bitmap;

	}

	/**
	 * The method is synchronized, so concurrent first calls still create one instance.
	 */
	public static synchronized BitmapCacheManager getInstance() {
		if (instance == null) {
			instance = new BitmapCacheManager();
		}
		return instance;
	}

	/**
	 * Returns the live map, so a caller's changes act on the cache itself.
	 */
	public HashMap getmImageCache() {
		return mImageCache;
	}

	/**
	 * 判断图片下载对象是否可用
	 * 
	 * @param request
	 * @return
	 */
	private boolean isDownloadObjAvaliable(ImageRequest request) {
		// The request counts as usable only when it and its handler and url are all non-null.
		boolean isAvaliable = false;
		if (request != null) {
			if (request.handler != null) {
				if (request.url != null) {
					isAvaliable = true;
				}
			}
		}
		return isAvaliable;
	}

}
