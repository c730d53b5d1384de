package unnamed;

import com.evtanix.android.weituo.ykfx.YKBasePage;

import java.util.Comparator;

/**
 * Sorts YKRecordItem rows by one field through compareByField, descending when order is 0, and
 * places summary rows after normal rows.
 */
public class YKRecordComparator
		implements Comparator{
	final YKBasePage page;
	int order;
	String sortKey;
	
	
	public YKRecordComparator(YKBasePage page, String sortKey, int order)
	{
		this.page = page;
		// These defaults are overwritten straight away by the constructor arguments.
		this.order = 0;
		this.sortKey = "qcrq";
		this.order = order;
		this.sortKey = sortKey;
	}
	
	
	public int compare(Object record1, Object record2)
	{
		return compareItems((YKRecordItem) record1, (YKRecordItem) record2);
	}
	
	
	/**
	 * For example, if compareByField returns 3 and order is 0, cmp becomes -1, so record1 sorts
	 * first. Whenever record2 is a summary the result is -1, whatever record1 is.
	 */
	public int compareItems(YKRecordItem record1, YKRecordItem record2)
	{
		int cmp = record1.compareByField(record2, sortKey);

		// order 0 sorts descending
		if (this.order == 0) 
		{
			if (cmp > 0)
				cmp = -1;
			else if (cmp < 0)
				cmp = 1;
		}

		// summary rows always go last
		if (!record2.isSummary()) {
			if (record1.isSummary() )
				return 1;
			else
				return cmp;
		} else 
			return -1;
	
	}
}
