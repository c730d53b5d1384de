package unnamed;

import java.util.Comparator;

final class ScoredItemComparator implements Comparator
{
	@Override
	public int compare(Object obj01, Object obj02)
	{
		// Throws ClassCastException if any element is not a ScoredItem.
		return compareByScore((ScoredItem)obj01, (ScoredItem)obj02);
	}

	// 按分值从大到小排序
	public int compareByScore(ScoredItem obj01, ScoredItem obj02)
	{
		return obj01.getScore() > obj02.getScore() ? -1 : obj01.getScore() < obj02.getScore() ? 1 : 0;
	}
}
