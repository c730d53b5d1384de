/*
 * Comparator that orders XQStockItem rows by priceText converted through the page's
 * parseSortValue, with no equal-text shortcut. When ascending, the larger value goes later; for
 * example, 10.5 against 9.8 gives 1 ascending and -1 descending.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangXQPage;

import java.util.Comparator;

public class XQValueComparator implements Comparator{

	final ZuoshiShangXQPage page;
	boolean ascending = true;
	
	public XQValueComparator(ZuoshiShangXQPage page,boolean ascending){
		this.page = page;
		this.ascending = ascending;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((XQStockItem)o1, (XQStockItem)o2);
	}
	
	public int compareItems(XQStockItem i1,XQStockItem i2){
		float val1 = ZuoshiShangXQPage.parseSortValue(page, i1.priceText, ascending);
		float val2 = ZuoshiShangXQPage.parseSortValue(page, i2.priceText, ascending);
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
