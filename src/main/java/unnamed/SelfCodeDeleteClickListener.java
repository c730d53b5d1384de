/*
 * On click, closes the owning table's edit popup, then asks the middleware to delete a self code
 * using 2201, a position and the stored stock's type.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.middleware.MiddlewareProxy;

public class SelfCodeDeleteClickListener implements View.OnClickListener {
	final StockInfo stockItem;
	final HangQingSelfcodeTableLandscape owner;
	
	public SelfCodeDeleteClickListener(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape, StockInfo stockitem){
		owner = hangQingSelfcodeTableLandscape;
		stockItem = stockitem;
	}

	@Override
	public void onClick(View view) {
		HangQingSelfcodeTableLandscape.dismissPopWindow(owner, HangQingSelfcodeTableLandscape.getEditPopWindow(owner));
		// The position argument is always -1, so only stockItem.type differs between listeners.
		int positionIndex = -1;
		MiddlewareProxy.deleteSelfcode(2201, positionIndex, stockItem.type);
	}
}
