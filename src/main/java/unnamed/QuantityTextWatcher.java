package unnamed;

import android.text.Editable;

import com.evtanix.android.weituo.flashorder.FlashTradeUSStockView;

/**
 * Keeps the quantity typed into the US quick-order view, and enables its order button only while
 * both price and quantity are set.
 */
public class QuantityTextWatcher extends QuickOrderTextWatcher {
	final FlashTradeUSStockView view;

	public QuantityTextWatcher(FlashTradeUSStockView view) {
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String quantity = s.toString();
		FlashTradeUSStockView.setMarket(view, quantity);
		update(view, FlashTradeUSStockView.getAccountId(view), quantity);
	}
}
