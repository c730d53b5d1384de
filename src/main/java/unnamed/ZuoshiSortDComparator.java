/*
 * Comparator that orders ZuoshiShangItem rows by secondValue, with larger values later when
 * ascending and earlier when descending. Because the missing value -1 is below any non-negative
 * value, missing rows come last when descending; for example, -1 against 5 gives 1.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangPage;

import java.util.Comparator;

public class ZuoshiSortDComparator implements Comparator{

	final ZuoshiShangPage page;
	boolean ascending = true;
	
	public ZuoshiSortDComparator(ZuoshiShangPage page,boolean ascending){
		this.page = page;
		this.ascending = ascending;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((ZuoshiShangItem)o1, (ZuoshiShangItem)o2);
	}
	
	public int compareItems(ZuoshiShangItem i1,ZuoshiShangItem i2){
		if(i1.secondValue > i2.secondValue){
			if(ascending){
				return 1;
			}
			return -1;
		}else if(i1.secondValue < i2.secondValue || (i1.secondValue==-1 && i2.secondValue!=-1)){
			// -1 marks a missing value; two missing values compare as equal
			if(ascending){
				return -1;
			}
			return 1;
		}
		return 0;
	}
}
