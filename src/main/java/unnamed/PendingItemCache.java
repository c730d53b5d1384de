/*
 * Keeps the current account's trade data items in memory, keyed by flag. Each stored item is also
 * written to a serialized file under the wt_cache directory, and a flag records whether the cache
 * is waiting for a sync. putItem and applySyncPair merge incoming items: a ZHZC item also rebuilds
 * the CCLB item, a changed CCLB or ZHZC item removes the entries that depend on it, and ZHZC and
 * DRCJ form a usable pair only when their sequences are equal. Writes go through saveItemAsync to
 * ItemPersistTask on the thread pool, which calls back writeCacheObject with a name from
 * cacheFileName. loadCache fills the map from those files and, unlike the mutators, is not
 * synchronized.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTCCLBDataItem;
import com.evtanix.android.weituo.data.WTCDLBDataItem;
import com.evtanix.android.weituo.data.WTDRCJDataItem;
import com.evtanix.android.weituo.data.WTZHZCDataItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Memory and disk cache of the trade data items (flags 1 = CCLB, 2 = ZHZC,
 * 3 = CDLB, 4 = DRCJ) of the current account.
 */
public class PendingItemCache {
    /**
     * Items cached in this object, keyed by item flag
     */
    private Hashtable items = new Hashtable();
    /**
     * Indicate whether we must wait for a sync to finish before reading from cache
     */
    private boolean pendingSync;
    /**
     * Account data associated with this object
     */
    private AccountInfo2 userAccount = null;
    /**
     * Local counter for sequential numbering
     */
    private static int sequence = 0;
    /**
     * userAccount may be null. In that case loadCache and saveItemAsync do nothing and
     * triggerSyncRequest never sends.
     */
    public PendingItemCache(AccountInfo2 userAccount) {
        this.userAccount = userAccount;
    }
    /**
     * Retrieve an item by its flag from memory cache
     */
    public synchronized AbsWTDataItem getItem(int itemID) {
        // Returns null while a sync is pending or when the current yyb lacks new-calculation
        // support. The int argument is autoboxed, so it matches the Integer keys that putItem
        // stores.
        if (!pendingSync && WeituoYybManager.getInstance().getConfig().isNewCalYybSupported()) {
            return (AbsWTDataItem) items.get(itemID);
        } else {
            return null;
        }
    }
    /**
     * Static and synchronized on the class, so one counter is shared by all instances. The
     * post-increment hands out 0 first, then 1, and so on.
     */
    public static synchronized int nextSequence() {
        return sequence ++;
    }
    /**
     * Returns whether the cache is left waiting for a sync. A null item returns true and changes
     * nothing.
     */
    public synchronized boolean putItem(AbsWTDataItem newItem) {
        if (newItem == null) {
            return true;
        }
        // Stamping the current time first means the DRCJ checks below compare the stored ZHZC
        // sequence against this fresh time.
        newItem.setSequence(System.currentTimeMillis());
        // Changed CDLB or DRCJ data leaves the cache waiting for a sync
        if ( (newItem.getFlag() == 3 ||
              newItem.getFlag() == 4)
                && newItem.hasChanged((AbsWTDataItem) items.get(newItem.getFlag()))) {
            pendingSync = true;
        }
        // An unchanged DRCJ can end a pending sync by lining up with ZHZC. For example, with ZHZC
        // at 5000, stored DRCJ at 5000 and a new time of 9000, the second test matches and the new
        // DRCJ takes 5000, so getSyncPair sees a pair. The first test applies only when the stored
        // ZHZC sequence is not older than the fresh stamp.
        if (newItem.getFlag() == 4 && !newItem.hasChanged((AbsWTDataItem) items.get(newItem.getFlag()))) {
            AbsWTDataItem zhzcItemTmp = (AbsWTDataItem) items.get(2);
            AbsWTDataItem drcjItemTmp = (AbsWTDataItem) items.get(4);
            if (zhzcItemTmp != null && zhzcItemTmp.getSequence() >= newItem.getSequence()) {
                // ZHZC sequence >= DRCJ sequence: take over the ZHZC sequence
                pendingSync = false;
                newItem.setSequence(zhzcItemTmp.getSequence());
            }
            if (zhzcItemTmp != null && drcjItemTmp != null && zhzcItemTmp.getSequence() < newItem.getSequence() && zhzcItemTmp.getSequence() == drcjItemTmp.getSequence()) {
                // ZHZC matched the old DRCJ sequence: take over the ZHZC sequence
                pendingSync = false;
                newItem.setSequence(zhzcItemTmp.getSequence());
            }
        }
        if (newItem.getFlag() == 2) {
            WTZHZCDataItem zhzcItemTmp = null;
            if (items.get(newItem.getFlag()) != null) {
                zhzcItemTmp = (WTZHZCDataItem) items.get(newItem.getFlag());
            }
            // A ZHZC item always clears pendingSync, whether or not it changed.
            pendingSync = false;
            // A changed ZHZC removes DRCJ, so no pair can match until a new DRCJ arrives.
            if (newItem.hasChanged(zhzcItemTmp)) {
                // new ZHZC data received, discard stale DRCJ if any
                items.remove(4);
            } else if (zhzcItemTmp != null) {
                // new ZHZC data not received, keep the fields of the previous version
                newItem.setSequence(zhzcItemTmp.getSequence());
                ((WTZHZCDataItem) newItem).setUserExtra(zhzcItemTmp.userExtra);
                newItem.setUserData(zhzcItemTmp.userData);
            }
            // create or update the CCLB item from this ZHZC item
            WTCCLBDataItem cclbItemTmp = null;
            if (items.get(1) != null) {
                cclbItemTmp = (WTCCLBDataItem) items.get(1);
            }
            // CCLB follows ZHZC's data and sequence. An existing CCLB object is updated in place,
            // so references to it stay valid.
            if (cclbItemTmp != null) {
                cclbItemTmp.setData(newItem.getData());
                cclbItemTmp.setSequence(newItem.getSequence());
            } else {
                cclbItemTmp = new WTCCLBDataItem();
                cclbItemTmp.setSequence(newItem.getSequence());
                cclbItemTmp.setData(newItem.getData());
            }
            // For a newly built CCLB, this put is the only place it gets stored.
            items.put(1, cclbItemTmp);
        }
        if (newItem.getFlag() == 1) {
            WTCCLBDataItem cclbItemTmp = null;
            if (items.get(newItem.getFlag()) != null) {
                cclbItemTmp = (WTCCLBDataItem) items.get(newItem.getFlag());
            }
            pendingSync = false;
            // Unlike the ZHZC branch, nothing is rebuilt here; the dependent entries are simply
            // dropped.
            if (newItem.hasChanged(cclbItemTmp)) {
                // new CCLB data received, discard stale DRCJ and ZHZC if any
                items.remove(4);
                items.remove(2);
            } else if (cclbItemTmp != null) {
                // new CCLB data not received, keep the fields of the previous version
                newItem.setSequence(cclbItemTmp.getSequence());
                newItem.setUserData(cclbItemTmp.userData);
            }
        }
        // This put comes after the branches, so every lookup of the same flag above saw the
        // previous item; it now replaces that item.
        items.put(newItem.getFlag(), newItem);

        // For ZHZC, the disk gets the getCacheItem form while memory keeps the full item.
        if (newItem instanceof WTZHZCDataItem) {
            saveItemAsync(((WTZHZCDataItem) newItem).getCacheItem());
        } else {
            saveItemAsync(newItem);
        }

        // Each call that leaves pendingSync set sends another sync request, subject to the checks
        // in triggerSyncRequest.
        if (pendingSync) {
            triggerSyncRequest();
        }
        return pendingSync;
    }
    /**
     * Builds a new table holding the cached ZHZC and DRCJ objects themselves, but only when both
     * exist with equal sequences; otherwise it returns null. With ignorePending true, a pending
     * sync or an unsupported yyb also yields null.
     */
    public synchronized Hashtable getSyncPair(boolean ignorePending) {
        Hashtable result = null;
        AbsWTDataItem zhzcItemTmp = (AbsWTDataItem) items.get(2);
        AbsWTDataItem drcjItemTmp = (AbsWTDataItem) items.get(4);
        if (zhzcItemTmp != null && drcjItemTmp != null && zhzcItemTmp.getSequence() == drcjItemTmp.getSequence()) {
            result = new Hashtable();
            result.put(4, items.get(4));
            result.put(2, items.get(2));
            if (ignorePending && (pendingSync || !WeituoYybManager.getInstance().getConfig().isNewCalYybSupported())) {
                result = null;
            }
        }
        return result;
    }
    /**
     * A null table, or one missing either item, is ignored. Otherwise both items get one shared
     * timestamp so they form a matching pair. They then replace the cached entries (putAll copies
     * every key in the table), a fresh CCLB is built from ZHZC, all three are saved, and
     * pendingSync is cleared.
     */
    public synchronized void applySyncPair(Hashtable syncPair) {
        if (syncPair == null) {
            return;
        }
        AbsWTDataItem zhzcItemTmp = (AbsWTDataItem) syncPair.get(2);
        AbsWTDataItem drcjItemTmp = (AbsWTDataItem) syncPair.get(4);
        if (zhzcItemTmp == null || drcjItemTmp == null) {
            return;
        }
        long newSequence = System.currentTimeMillis();
        zhzcItemTmp.setSequence(newSequence);
        drcjItemTmp.setSequence(newSequence);
        items.putAll(syncPair);
        WTCCLBDataItem cclbItemTmp = new WTCCLBDataItem();
        cclbItemTmp.setSequence(zhzcItemTmp.getSequence());
        cclbItemTmp.setData(zhzcItemTmp.getData());
        items.put(1, cclbItemTmp);
        saveItemAsync(zhzcItemTmp);
        saveItemAsync(drcjItemTmp);
        saveItemAsync(cclbItemTmp);
        pendingSync = false;
        // A sync request is still sent after the flag is cleared, if the account and yyb checks
        // allow it.
        triggerSyncRequest();
    }
    public synchronized void markPendingSync() {
        // Only sets the flag; unlike putItem, it sends no sync request.
        pendingSync = true;
    }

    /**
     * Forgets the cached items: the account is not signed in (again) yet.
     */
    public synchronized void reset() {
        // Files on disk are kept, so a later loadCache can restore these items.
        items.clear();
        pendingSync = false;
    }

    /**
     * Read account data from previous session into memory cache
     */
    public void loadCache() {
        // Each early return leaves memory untouched. Files are chosen by the middleware user id
        // together with the account's user id and account number.
        if (userAccount == null) {
            return;
        }
        UserInfo2 mAccountData = MiddlewareProxy.getUserInfo();
        if (mAccountData == null) {
            return;
        }
        String userKey = mAccountData.getUserId();
        if (userKey == null) {
            return;
        }
        try {
            // load CCLB
            Object cached = readCacheObject(cacheFileName(userKey, 1));
            if (cached instanceof WTCCLBDataItem) {
                items.put(1, (AbsWTDataItem) cached);
            }
            // load CDLB
            cached = readCacheObject(cacheFileName(userKey, 3));
            if (cached instanceof WTCDLBDataItem) {
                AbsWTDataItem item = (AbsWTDataItem) cached;
                // clear cached data if it is not from the same calendar day
                if (!isSameDay(item.getUpdateTime())) {
                    // The item is still stored with null data, so an entry for flag 3 exists.
                    item.setData((ResponseData) null);
                }
                items.put(3, item);
            }
            // load DRCJ
            cached = readCacheObject(cacheFileName(userKey, 4));
            if (cached instanceof WTDRCJDataItem) {
                AbsWTDataItem item = (AbsWTDataItem) cached;
                items.put(4, item);
            }
            // load ZHZC
            cached = readCacheObject(cacheFileName(userKey, 2));
            if (cached instanceof WTZHZCDataItem) {
                items.put(2, (AbsWTDataItem) cached);
            }
        } catch (Exception e) {
            // Print out exception message but ignore it otherwise
            e.printStackTrace();
        }
    }
    /**
     * Persist an item on disk
     */
    public void saveItemAsync(AbsWTDataItem item) {
        // The user id is read now, on the calling thread. The worker builds the file name later
        // from that id and the item's flag.
        if (userAccount == null || item == null) {
            return;
        }
        UserInfo2 mAccountData = MiddlewareProxy.getUserInfo();
        if (mAccountData == null) {
            return;
        }
        String userKey = mAccountData.getUserId();
        if (userKey == null) {
            return;
        }
        // Write on disk in a separate thread
        ThreadPool.getInstance().execute(new ItemPersistTask(this, item, userKey));
    }
    /**
     * Read an object from disk
     */
    private Object readCacheObject(String fileName) {
        // Returns null for a null name, a missing file, or any read or deserialization failure;
        // these are printed and swallowed.
        Object obj = null;
        if (fileName == null) {
            return obj;
        }
        String fullPath = HexinApplication.getInstance().getCacheDir() + File.separator +
                            "wt_cache" + File.separator + fileName;
        // On a first run the directory is created empty, the open then fails, and the method
        // returns null.
        ensureCacheDir();
        InputStream is = null;
        ObjectInputStream objInput = null;
        try {
            is = new FileInputStream(fullPath);
            if (is != null) {
                objInput = new ObjectInputStream(is);
                obj = objInput.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (objInput != null) {
                    objInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
    /**
     * Write an object on disk file
     */
    void writeCacheObject(Object obj, String fileName) {
        // Package-private so ItemPersistTask can call it. Failures are printed and leave the
        // in-memory map unaffected.
        if (fileName == null) {
            return;
        }
        String fullPath = HexinApplication.getInstance().getCacheDir() + File.separator +
                            "wt_cache" + File.separator + fileName;
        ensureCacheDir();
        OutputStream os = null;
        ObjectOutputStream objOutput = null;
        try {
            // FileOutputStream truncates any existing file. A failed writeObject can therefore
            // leave a partial file, for which readCacheObject later returns null.
            os = new FileOutputStream(fullPath);
            if (os != null) {
                objOutput = new ObjectOutputStream(os);
                objOutput.writeObject(obj);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (objOutput != null) {
                    objOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    private void ensureCacheDir() {
        String cacheDir = HexinApplication.getInstance().getCacheDir() + File.separator +
                            "wt_cache";
        File f = new File(cacheDir);
        if (!f.exists()) {
            // The mkdirs result is not checked. If the directory is missing, the following open
            // throws, and the caller's catch handles it.
            f.mkdirs();
        }
    }
    /**
     * Build cache file name for a given item flag and account data
     */
    String cacheFileName(String userKey, int itemFlag) {
        // Example: userKey u1, account user id a2, account number 3 and flag 4 give u1_a2_3_4.dat.
        // A null userKey gives null, which both read and write treat as a no-op.
        return userKey == null ? null : userKey + "_" + userAccount.getUserId() + "_" + userAccount.getAccountNo() + "_" + itemFlag + ".dat";
    }
    private void triggerSyncRequest() {
        boolean syncEnabled = false;
        // Sends only when the account exists, is of normal nature and has sync enabled, and the
        // current yyb has a non-empty qsId accepted by supportsAutoSync.
        if (userAccount != null && userAccount.isNormalNature() && userAccount.isSyncEnabled()) {
            BrokerAccountGroup currentYyb = WeituoYybManager.getInstance().getCurrentYyb();
            if (currentYyb != null && !TextUtils.isEmpty(currentYyb.qsId)) {
                syncEnabled = WeituoYybManager.getInstance().getConfig().supportsAutoSync(currentYyb.qsId);
            }
        }
        if (syncEnabled) {
            // A new requester is built on every call; it sends the request and ignores the reply.
            StuffTableRequester2 t = new StuffTableRequester2();
            t.request();
        }
    }
    /**
     * Check if the given time is on the current calendar day
     */
    private boolean isSameDay(long millis) {
        // Today's fields must be read before the same Calendar is moved to the given time. Both
        // use the default time zone, so 23:59 yesterday and 00:01 today give false.
        Calendar now = Calendar.getInstance();
        int year0 = now.get(Calendar.YEAR);
        int month0 = now.get(Calendar.MONTH);
        int day0 = now.get(Calendar.DAY_OF_MONTH);
        now.setTimeInMillis(millis);
        int year1 = now.get(Calendar.YEAR);
        int month1 = now.get(Calendar.MONTH);
        int day1 = now.get(Calendar.DAY_OF_MONTH);
        return year0 == year1 && month0 == month1 && day0 == day1;
    }
}
