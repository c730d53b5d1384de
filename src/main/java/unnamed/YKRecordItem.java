package unnamed;

import com.evtanix.android.weituo.ykfx.YKBasePage;

/**
 * Base for the page's sortable rows; subclasses supply the field comparison and may override
 * isSummary.
 */
public abstract class YKRecordItem
{
	final YKBasePage page;
	
	
	YKRecordItem(YKBasePage page)
	{
		this.page = page;
	}
	
	
	public boolean isSummary()
	{
		return false;
	}
	
	public abstract int compareByField(YKRecordItem item, String field);
}
