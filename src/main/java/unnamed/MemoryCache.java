/*
 * Cache of CacheEntry2 objects with first-in, first-out eviction. put stores an entry and moves
 * its key to the tail of a queue. When currentSize has reached maxSize, put first polls the oldest
 * key from the head and drops it from the map. get and remove are plain lookups that ignore null
 * or empty keys. While the map field is null, every operation returns null or false.
 */
package unnamed;

import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 内存缓存
 * 
 */
class MemoryCache {
    /**
     * 是否启用缓存
     */
    boolean enabled;
    /**
     * 缓存名字
     */
    String cacheName;
    /**
     * 缓存大小
     */
    int size;
    /**
     * 最大缓存大小
     */
    int maxSize;
    /**
     * 当前缓存大小
     */
    int currentSize;
    /**
     * 缓存数据的集合
     */
    Hashtable map;
    /**
     * 需要记录key的添加顺序，后添加的插入队列的尾部，移除先进入的元素
     */
    LinkedBlockingQueue keyOrder;
    // owner
    final CacheManager owner;

    MemoryCache(CacheManager cm) {
        this.owner = cm;
        this.keyOrder = new LinkedBlockingQueue();
    }

    /**
     * 缓存数据，添加key-value对
     * 
     * @param key
     * @param entry
     * @return
     */
    public boolean put(String key, CacheEntry2 entry) {
        boolean status = false;
        if (key != null && !"".equals(key) && entry != null && map != null) {
            // Each qualifying put evicts one key. Example: with maxSize 2, currentSize 2 and queue
            // [a, b], putting c polls a, removes it from the map, and leaves the queue as [b, c].
            if (this.currentSize >= this.maxSize) {
                // 缓存大小超过最大值，移除先进入的元素
                String keyForRemove = (String) this.keyOrder.poll();
                map.remove(keyForRemove);
            }
            // 缓存数据
            map.put(key, entry);
            // 需要记录key的添加顺序，后添加的插入队列的尾部，移除先进入的元素
            keyOrder.remove(key);// 先从队列中删除
            keyOrder.offer(key);// 最后进入
            status = true;
        }
        return status;
    }

    /**
     * 按key获取缓存数据。
     * 
     * @param key
     * @return
     */
    public CacheEntry2 get(String key) {
        CacheEntry2 entry = null;
        if (map != null && key != null && !"".equals(key) && map.containsKey(key)) {
            entry = (CacheEntry2) map.get(key);
        }
        return entry;
    }

    /**
     * 移除指定的缓存数据。
     * 
     * @param key
     * @return
     */
    public boolean remove(String key) {
        // The key stays in keyOrder after removal; when it is later polled for eviction,
        // map.remove on it finds nothing to remove.
        boolean status = false;
        if (map != null && key != null && !"".equals(key) && map.containsKey(key)) {
            map.remove(key);
            status = true;
        }
        return status;
    }

}
