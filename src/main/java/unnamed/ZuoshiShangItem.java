/*
 * Data for one row of ZuoshiShangPage: a code, a name and two int values, where -1 means missing
 * and ZuoshiShangAdapter shows it as "--".
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangPage;

public class ZuoshiShangItem {

	final ZuoshiShangPage page;
	public String code;
	public String name;
	int firstValue;
	int secondValue;
	
	public ZuoshiShangItem(ZuoshiShangPage page,String code,String name,int first,int second){
		this.page = page;
		this.code = code;
		this.name = name;
		firstValue = first;
		secondValue = second;
	}
	
}
