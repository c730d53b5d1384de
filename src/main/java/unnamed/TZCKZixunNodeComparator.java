/*
 * Orders items by ascending integer type, returning -1, 0 or 1; items of equal type compare as 0,
 * so types 2, 0, 2 sort as 0, 2, 2.
 */
package unnamed;

import com.evtanix.android.component.firstpage.TZCKZixunNode;

import java.util.Comparator;

public class TZCKZixunNodeComparator implements Comparator {
	final TZCKZixunNode node;
	public TZCKZixunNodeComparator(TZCKZixunNode node) {
		this.node = node;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByTime((ZixunItem) lhs, (ZixunItem) rhs);
	}

	public int compareByTime(ZixunItem lhs, ZixunItem rhs) {
		int cl = 0;
		if (lhs.type < rhs.type) {
			cl = -1;
		} else if (lhs.type == rhs.type) {
			cl = 0;
		} else if (lhs.type > rhs.type) {
			cl = 1;
		}
		return cl;
	};
}
