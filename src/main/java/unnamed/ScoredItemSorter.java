/*
 * Sorts a ScoredItem list in place, highest score first, keeping the order of ties.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ScoredItemSorter
{
	public static void sortList(List list)
	{
		Collections.sort(list, new ScoredItemComparator());
	}
}
