/*
 * Holder for one cache item: its raw bytes, an attached object, the item's key and whether it may
 * be cached. The fields are package-visible, so code in this package sets them directly.
 */
package unnamed;

/**
 * 缓存中的一项
 */
public class CacheEntry2 {
    byte[] data;

    public byte[] getData() {
        return data;
    }

    Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    // 数据的唯一标志
    String key;

    public void setKey(String key) {
        this.key = key;
    }

    boolean cacheable;

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }
}
