/*
 * Orders CacheEntry messages by request timestamp so that sorting puts the newest first.
 */
package unnamed;

import com.evtanix.android.component.MessageCenterNew;

import java.util.Comparator;

public class MessageTimeComparator implements Comparator {
    final MessageCenterNew messageCenter;

    public MessageTimeComparator(MessageCenterNew messageCenterNew) {
        this.messageCenter = messageCenterNew;
    }

    /**
     * Both arguments must be CacheEntry objects with a non-null request; otherwise the cast or the
     * field access throws.
     */
    public int compare(Object lhs, Object rhs) {
        return compareItems((CacheEntry) lhs, (CacheEntry) rhs);
    }

    // Sorts in descending order.
    public int compareItems(CacheEntry cacheItem1, CacheEntry cacheItem2) {
        // Timestamps 200 and 100 give -1, placing 200 first. Equal timestamps give 0, so
        // Collections.sort keeps their existing order.
        if (cacheItem1.request.timestamp < cacheItem2.request.timestamp) {
            return 1;
        }
        if (cacheItem1.request.timestamp > cacheItem2.request.timestamp) {
            return -1;
        }
        return 0;
    }
}
