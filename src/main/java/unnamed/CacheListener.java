package unnamed;

/**
 * Callbacks for cache requests. onStatus reports a result code, and onData delivers the entry.
 */
public interface CacheListener {

    /**
     * 回传请求的状态
     * @param result 结果码
     * @param key
     * @param param  请求参数
     */
    void onStatus(int result, Object key, Object param);

    /**
     * 回传获取到的缓存数据
     * @param key
     * @param status
     * @param entry
     * @param param
     */
    void onData(String key, int status, CacheEntry2 entry, Object param);

    Object processRequest(String key, int cacheType, Object param, boolean isCancel);

}
