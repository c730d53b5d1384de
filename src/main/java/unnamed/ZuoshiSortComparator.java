/*
 * Comparator that orders ZuoshiShangItem rows by firstValue, with larger values later when
 * ascending and earlier when descending. Because the missing value -1 is below any non-negative
 * value, missing rows come first when ascending; for example, -1 against 5 gives -1.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangPage;

import java.util.Comparator;

public class ZuoshiSortComparator implements Comparator{

	final ZuoshiShangPage page;
	boolean ascending = true;
	
	public ZuoshiSortComparator(ZuoshiShangPage page,boolean ascending){
		this.page = page;
		this.ascending = ascending;
	}
	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((ZuoshiShangItem)o1, (ZuoshiShangItem)o2);
	}
	
	public int compareItems(ZuoshiShangItem i1,ZuoshiShangItem i2){
		if(i1.firstValue > i2.firstValue){
			if(ascending){
				return 1;
			}
			return -1;
		}else if(i1.firstValue < i2.firstValue || (i1.firstValue == -1 && i2.firstValue != -1)){
			// -1 marks a missing value; two missing values compare as equal
			if(ascending){
				return -1;
			}
			return 1;
		}
		return 0;
	}
}
