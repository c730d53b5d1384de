package unnamed;

import android.text.Editable;

import com.evtanix.android.weituo.flashorder.FlashTradeHKStockView;
import com.evtanix.android.weituo.flashorder.FlashTradeHSStockView;

/**
 * Keeps the price typed into a HK or HS quick-order view, and enables its order button only while
 * both price and quantity are set.
 */
public class PriceTextWatcher extends QuickOrderTextWatcher {
	final FlashTradeHKStockView hkView;
	final FlashTradeHSStockView hsView;

	public PriceTextWatcher(FlashTradeHKStockView view) {
		this.hkView = view;
		this.hsView = null;
	}

	public PriceTextWatcher(FlashTradeHSStockView view) {
		this.hkView = null;
		this.hsView = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String price = s.toString();
		if (hkView != null) {
			FlashTradeHKStockView.setStockName(hkView, price);
			update(hkView, price, FlashTradeHKStockView.getStockCode(hkView));
		} else {
			FlashTradeHSStockView.setAccountCode(hsView, price);
			update(hsView, price, FlashTradeHSStockView.getSecondaryAccount(hsView));
		}
	}
}
