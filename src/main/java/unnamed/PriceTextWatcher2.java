package unnamed;

import android.text.Editable;

import com.evtanix.android.weituo.flashorder.FlashTradeUSStockView;

/**
 * Keeps the price typed into the US quick-order view, and enables its order button only while
 * both price and quantity are set.
 */
public class PriceTextWatcher2 extends QuickOrderTextWatcher {
	final FlashTradeUSStockView view;

	public PriceTextWatcher2(FlashTradeUSStockView view) {
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String price = s.toString();
		FlashTradeUSStockView.setAccountId(view, price);
		update(view, price, FlashTradeUSStockView.getMarket(view));
	}
}
