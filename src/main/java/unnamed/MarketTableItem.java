/*
 * Holds one entry's text, type and sort index for a HangQingMarketTable; it has no methods.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingMarketTable;

public class MarketTableItem {
	public String text;
	public int type;
	public int sortIndex;
	
	final HangQingMarketTable owner;
	
	public MarketTableItem(HangQingMarketTable page) {
		this.owner = page;
	}
}
