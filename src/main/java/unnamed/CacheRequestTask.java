/*
 * Runnable that stores the arguments of one cache request, including an entry. Its run method
 * passes them unchanged to the owning manager's processRequest, so that call can be deferred or
 * run on another thread.
 */
package unnamed;

class CacheRequestTask implements Runnable {
    final CacheManager owner;
    final String key;
    final int type;
    final CacheListener listener;
    final CacheEntry2 entry;
    final Object param;

    CacheRequestTask(CacheManager owner, String key, int type, CacheListener listener,
            CacheEntry2 entry, Object param) {
        this.owner = owner;
        this.key = key;
        this.type = type;
        this.listener = listener;
        this.entry = entry;
        this.param = param;
    }

    @Override
    public void run() {
        owner.processRequest(key, type, listener, entry, param);
    }
}
