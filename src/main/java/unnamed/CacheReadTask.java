/*
 * Runnable that stores the arguments of one cache read. Its run method passes them unchanged,
 * together with the memory cache to use, to the owning manager's handleRequest.
 */
package unnamed;

class CacheReadTask implements Runnable {
    final CacheManager owner;
    final String key;
    final int type;
    final CacheListener listener;
    final Object param;
    final MemoryCache cache;

    CacheReadTask(CacheManager owner, String key, int type, CacheListener listener, Object param,
            MemoryCache cache) {
        this.owner = owner;
        this.key = key;
        this.type = type;
        this.listener = listener;
        this.param = param;
        this.cache = cache;
    }

    @Override
    public void run() {
        owner.handleRequest(key, type, listener, param, cache);
    }
}
