package unnamed;

import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.flashorder.FlashTradeUSStockView;

/**
 * The action key of the price keyboard places the quick order, once the order button is enabled.
 */
public class KeyboardPriceCallback extends ImeActionListener {
	final FlashTradeUSStockView view;

	public KeyboardPriceCallback(FlashTradeUSStockView view) {
		this.view = view;
	}

	@Override
	public void onImeAction(int keyCode, View input) {
		Button order = FlashTradeUSStockView.getOrderBtn(view);
		if (keyCode == HexinKeyboard.KEY_ACTION && input == FlashTradeUSStockView.getPriceInput(view)
				&& order.isClickable()) {
			order.performClick();
		}
	}
}
