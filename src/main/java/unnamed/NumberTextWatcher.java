package unnamed;

import android.text.Editable;

import com.evtanix.android.weituo.flashorder.FlashTradeHKStockView;
import com.evtanix.android.weituo.flashorder.FlashTradeHSStockView;

/**
 * Keeps the quantity typed into a HK or HS quick-order view, and enables its order button only
 * while both price and quantity are set.
 */
public class NumberTextWatcher extends QuickOrderTextWatcher {
	final FlashTradeHKStockView hkView;
	final FlashTradeHSStockView hsView;

	public NumberTextWatcher(FlashTradeHKStockView view) {
		this.hkView = view;
		this.hsView = null;
	}

	public NumberTextWatcher(FlashTradeHSStockView view) {
		this.hkView = null;
		this.hsView = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String quantity = s.toString();
		if (hkView != null) {
			FlashTradeHKStockView.setStockCode(hkView, quantity);
			update(hkView, FlashTradeHKStockView.getStockName(hkView), quantity);
		} else {
			FlashTradeHSStockView.setSecondaryAccount(hsView, quantity);
			update(hsView, FlashTradeHSStockView.getAccountCode(hsView), quantity);
		}
	}
}
