package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.EntryItem;
import unnamed.ThreadPool;

/**
 * The images of the first page (entry icons, banners, node icons): each is kept as a file under
 * the cache folder, named by the MD5 of its URL, and downloaded in the background when missing.
 */
public class FirstpageBitmapManager {

    /**
     * Told on the main thread when an image asked for has been downloaded.
     */
    public interface BitmapDownloadListener {
        void onBitmapDownloadComplete();
    }

    private static final String CACHE_DIR = "firstpage" + File.separator + "images";

    private static FirstpageBitmapManager instance;

    private final HashMap memoryCache = new HashMap();
    /** URL being downloaded, with the listeners waiting for it. */
    private final HashMap pending = new HashMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirstpageBitmapManager getInstance() {
        if (instance == null) {
            instance = new FirstpageBitmapManager();
        }
        return instance;
    }

    /**
     * The image of the URL, from memory or from its file. When it is not there yet, a download
     * starts and null is returned; the listener (may be null) is told once it is done.
     *
     * @param keepInMemory true to keep the decoded image in memory for the next calls
     */
    public Bitmap get(Context context, String url, BitmapDownloadListener listener, boolean keepInMemory) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (this) {
            Bitmap bitmap = (Bitmap) memoryCache.get(url);
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        File file = getLocalFile(context, url);
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap == null) {
            startDownload(context, url, listener);
        } else if (keepInMemory) {
            synchronized (this) {
                memoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    public boolean checkLocalBitmapExist(Context context, String url) {
        return !TextUtils.isEmpty(url) && getLocalFile(context, url).exists();
    }

    /**
     * Starts the download of the entry icons that are not on the device yet.
     */
    public void loadEntryListIcon(ArrayList list) {
        Context context = HexinApplication.getInstance();
        for (Iterator it = list.iterator(); it.hasNext();) {
            String url = ((EntryItem) it.next()).iconUrl;
            if (!TextUtils.isEmpty(url) && !checkLocalBitmapExist(context, url)) {
                startDownload(context, url, null);
            }
        }
    }

    /**
     * Downloads the entry icons at once (on the caller's thread).
     *
     * @param forceNew true to download the icons already on the device again
     * @return true when every icon is on the device afterwards
     */
    public boolean downloadEntryListIcon(ArrayList list, boolean forceNew) {
        Context context = HexinApplication.getInstance();
        boolean result = true;
        for (Iterator it = list.iterator(); it.hasNext();) {
            String url = ((EntryItem) it.next()).iconUrl;
            if (!TextUtils.isEmpty(url) && (forceNew || !checkLocalBitmapExist(context, url))) {
                result &= download(context, url);
            }
        }
        return result;
    }

    private File getLocalFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), CACHE_DIR), HexinUtils.createBitmapName(url));
    }

    private boolean download(Context context, String url) {
        Bitmap bitmap = HexinUtils.downLoadImage(url);
        if (bitmap == null) {
            return false;
        }
        // written aside (one file per thread) and then moved, so that get() never decodes a file half written
        File file = getLocalFile(context, url);
        File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
        HexinUtils.saveImageToCache(bitmap, part);
        part.renameTo(file);
        synchronized (this) {
            memoryCache.remove(url);
        }
        return true;
    }

    /**
     * One download per URL at a time; a listener asking while it runs is told with the others.
     * A failed download tells nobody.
     */
    private void startDownload(final Context context, final String url, BitmapDownloadListener listener) {
        synchronized (this) {
            ArrayList listeners = (ArrayList) pending.get(url);
            boolean running = listeners != null;
            if (!running) {
                listeners = new ArrayList();
                pending.put(url, listeners);
            }
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (running) {
                return;
            }
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean done = download(context, url);
                final ArrayList listeners;
                synchronized (FirstpageBitmapManager.this) {
                    listeners = (ArrayList) pending.remove(url);
                }
                if (done && !listeners.isEmpty()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < listeners.size(); i++) {
                                ((BitmapDownloadListener) listeners.get(i)).onBitmapDownloadComplete();
                            }
                        }
                    });
                }
            }
        });
    }
}
