/*
 * Orders BKNodeItem entries by ascending order value for use in a sort.
 */
package unnamed;

import com.evtanix.android.component.firstpage.BKNode;

import java.util.Comparator;

public class BKNodeItemComparator implements Comparator {
	
    final BKNode node;

    public BKNodeItemComparator(BKNode node) {
		this.node =  node;
	}

	@Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((BKNodeItem) lhs, (BKNodeItem) rhs);
    }

    public int compareItems(BKNodeItem item1, BKNodeItem item2) {
        // Example: orders 2 and 5 give -1, 5 and 5 give 0, and 5 and 2 give 1.
        return (item1.order < item2.order) ? -1 : ((item1.order == item2.order) ? 0 : 1);
    }
    
}
