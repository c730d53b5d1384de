/*
 * Data for one XQ list row: the code, volumeText, priceText and changeText strings. XQAdapter
 * reads them for display, and the XQ comparators read them as sort keys.
 */
package unnamed;

import com.evtanix.android.component.hangqing.ZuoshiShangXQPage;

public class XQStockItem {
	
	final ZuoshiShangXQPage page;
	
	public String code;
	public String volumeText;
	String priceText;
	String changeText;
	
	public XQStockItem(ZuoshiShangXQPage page,String code,String volumeText,String priceText,String chgText){
		this.page = page;
		this.code = code;
		this.volumeText = volumeText;
		this.priceText = priceText;
		this.changeText = chgText;
	}
}
