/*
 * Sorts EntryItem entries by ascending order value, comparing with < and == instead of
 * subtracting.
 */
package unnamed;

import com.evtanix.android.component.firstpage.EntryList;

import java.util.Comparator;

/**
 * 入口按order字段排序
 */
public class EntryOrderComparator implements Comparator {

    final EntryList list;

    public EntryOrderComparator(EntryList list) {
        this.list = list;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((EntryItem) lhs, (EntryItem) rhs);
    }

    public int compareItems(EntryItem item1, EntryItem item2) {
        // Example: orders 3 and 1 give 1, so the entry with order 1 sorts first.
        return (item1.order < item2.order) ? -1 : ((item1.order == item2.order) ? 0 : 1);
    }

}
