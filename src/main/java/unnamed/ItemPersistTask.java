package unnamed;

import com.evtanix.android.weituo.data.AbsWTDataItem;

/**
 * Writes a data item to the disk cache; executed on a worker thread.
 */
class ItemPersistTask implements Runnable {
    final AbsWTDataItem item;
    final String accountId;
    final PendingItemCache owner;
    /**
     * accountId receives the user key from saveItemAsync. The file name is built from it only when
     * the task runs.
     */
    ItemPersistTask(PendingItemCache owner, AbsWTDataItem item, String accountId) {
        this.owner = owner;
        this.item = item;
        this.accountId = accountId;
    }
    @Override
    public void run() {
        if (item != null) {
            owner.writeCacheObject(item, owner.cacheFileName(accountId, item.getFlag()));
        }
    }
}
