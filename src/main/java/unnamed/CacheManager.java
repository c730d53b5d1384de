package unnamed;

/**
 * Answers cache requests: from the memory cache when it holds the key, otherwise by asking the
 * listener to produce the data, which is kept when the entry is marked cacheable.
 */
public class CacheManager {

	/**
	 * Status passed to onData: the entry came from memory.
	 */
	public static final int STATUS_CACHED = 0;
	/**
	 * Status passed to onData: the listener produced the entry now.
	 */
	public static final int STATUS_LOADED = 1;
	/**
	 * Result passed to onStatus: the listener produced nothing.
	 */
	public static final int STATUS_FAILED = -1;

	void handleRequest(String key, int type, CacheListener listener, Object param, MemoryCache cache) {
		CacheEntry2 entry = cache != null && cache.enabled ? cache.get(key) : null;
		if (entry != null) {
			listener.onData(key, STATUS_CACHED, entry, param);
			return;
		}
		entry = new CacheEntry2();
		processRequest(key, type, listener, entry, param);
		if (cache != null && cache.enabled && entry.getObject() != null && entry.isCacheable()) {
			cache.put(key, entry);
		}
	}

	void processRequest(String key, int type, CacheListener listener, CacheEntry2 entry, Object param) {
		Object data = listener.processRequest(key, type, param, false);
		if (data == null) {
			listener.onStatus(STATUS_FAILED, key, param);
			return;
		}
		entry.setKey(key);
		entry.setObject(data);
		listener.onData(key, STATUS_LOADED, entry, param);
	}
}
