/*
 * Raw Comparator over ScoredItem. For example, scores 5 and 3 return -1, so 5 sorts first; equal
 * scores return 0.
 */
package unnamed;

import java.util.Comparator;

final class ScoredItemComparator implements Comparator
{
	@Override
	public int compare(Object item1, Object item2)
	{
		return compareByScore((ScoredItem)item1, (ScoredItem)item2);
	}

	// 按分值从大到小排序
	public int compareByScore(ScoredItem item1, ScoredItem item2)
	{
		return item1.getScore() > item2.getScore() ? -1 : item1.getScore() < item2.getScore() ? 1 : 0;
	}
}
