/*
 * Comparator over XQStockItem rows keyed on changeText, with each text turned into a float by the
 * page's parseSortValue along with the sort direction. Texts that are equal return 0 without
 * parsing. Otherwise the larger value sorts later when ascending and earlier when descending.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangXQPage;

import java.util.Comparator;

public class XQNullableValueComparator implements Comparator{

	final ZuoshiShangXQPage page;
	boolean ascending = true;
	
	public XQNullableValueComparator(ZuoshiShangXQPage page,boolean ascending){
		this.page = page;
		this.ascending = ascending;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((XQStockItem)o1, (XQStockItem)o2);
	}
	
	public int compareItems(XQStockItem i1,XQStockItem i2){
		// identical texts are equal without parsing
		if(i1.changeText != null && i2.changeText != null && i1.changeText.equals(i2.changeText)){
			return 0;
		}
		float val1 = ZuoshiShangXQPage.parseSortValue(page, i1.changeText, ascending);
		float val2 = ZuoshiShangXQPage.parseSortValue(page, i2.changeText, ascending);
		// For example, 1.5 against 0.2 returns 1 when ascending and -1 when descending.
		if(val1 > val2){
			if(ascending){
				return 1;
			}
			return -1;
		}else if(val1 < val2){
			if(ascending){
				return -1;
			}
			return 1;
		}
		return 0;
	}

}
