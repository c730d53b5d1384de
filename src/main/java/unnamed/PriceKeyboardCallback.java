package unnamed;

import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.flashorder.FlashTradeHKStockView;

/**
 * The action key of the price keyboard places the quick order, once the order button is enabled.
 */
public class PriceKeyboardCallback extends ImeActionListener {
	final FlashTradeHKStockView view;

	public PriceKeyboardCallback(FlashTradeHKStockView view) {
		this.view = view;
	}

	@Override
	public void onImeAction(int keyCode, View input) {
		Button order = FlashTradeHKStockView.getOrderButton(view);
		if (keyCode == HexinKeyboard.KEY_ACTION && input == FlashTradeHKStockView.getPriceInput(view)
				&& order.isClickable()) {
			order.performClick();
		}
	}
}
