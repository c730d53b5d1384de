/*
 * On click, closes the edit popup, builds a stock order string from the table for the stored
 * item's type, and shares that string through ShareHelper.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

public class SelfCodeShareClickListener implements View.OnClickListener{
	final StockInfo stockItem;
	final HangQingSelfcodeTableLandscape owner;
	public SelfCodeShareClickListener(HangQingSelfcodeTableLandscape instance, StockInfo item){
		owner = instance;
		stockItem = item;
	}

	@Override
	public void onClick(View v) {
		HangQingSelfcodeTableLandscape.dismissPopWindow(owner, HangQingSelfcodeTableLandscape.getEditPopWindow(owner));
		String orderString = HangQingSelfcodeTableLandscape.buildStockOrderString(owner, stockItem.type);
		// Nothing is shared when the built string is null or empty, since TextUtils.isEmpty covers
		// both cases.
		if(!TextUtils.isEmpty(orderString)){
			ShareHelper.getInstance().share(orderString);
		}
	}
}
