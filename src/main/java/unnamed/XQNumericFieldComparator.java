/*
 * Comparator that orders XQStockItem rows by volumeText parsed as an int, ascending or descending
 * as chosen at construction. Unparsable texts are handled before the direction is applied, so they
 * stay at the end in both directions.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangXQPage;

import java.util.Comparator;

public class XQNumericFieldComparator implements Comparator{

	final ZuoshiShangXQPage page;
	boolean ascending = true;
	
	public XQNumericFieldComparator(ZuoshiShangXQPage page,boolean ascending){
		this.page = page;
		this.ascending = ascending;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((XQStockItem)o1, (XQStockItem)o2);
	}
	
	public int compareItems(XQStockItem i1,XQStockItem i2){
		int num1 = 0;
		int num2 = 0;
		// Rows whose text fails to parse count as equal to each other and sort after all parsable
		// rows. For example, "--" against "300" gives 1.
		boolean ok1 = true;
		boolean ok2 = true;
		try{
			num1 = Integer.parseInt(i1.volumeText);
		}catch(NumberFormatException e){
			// The trace is printed on every failing parse, so one unparsable row can print many
			// times during a single sort.
			e.printStackTrace();
			ok1 = false;
		}
		try{
			num2 = Integer.parseInt(i2.volumeText);
		}catch(NumberFormatException e){
			e.printStackTrace();
			ok2 = false;
		}
		if(!ok1 || !ok2){
			if(ok1 == ok2){
				return 0;
			}
			return ok1 ? -1 : 1;
		}
		// For example, 300 against 120 gives 1 when ascending and -1 when descending.
		if(num1 > num2){
			if(ascending){
				return 1;
			}
			return -1;
		}else if(num1 < num2){
			if(ascending){
				return -1;
			}
			return 1;
		}
		return 0;
	}

}
