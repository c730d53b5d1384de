/*
 * Value holder for one quote: a code, a price text and a color int, where XQAdapter treats -1 as
 * "use the theme text color". toString prints all three.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangXQPage;

public class XQQuoteInfo {

	final ZuoshiShangXQPage page;
	
	String code;
	String price;
	int color;
	
	public XQQuoteInfo(ZuoshiShangXQPage page,String code,String price,int color){
		this.page = page;
		this.code = code;
		this.price = price;
		this.color = color;
	}

	@Override
	public String toString(){
		return "code"+code + "  price="+price + "   color=" + color;
	}
	
}
