package unnamed;

import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.flashorder.FlashTradeHSStockView;

/**
 * The action key of the price keyboard places the quick order, once the order button is enabled.
 */
public class PriceKeyboardHandler extends ImeActionListener {
	final FlashTradeHSStockView view;

	public PriceKeyboardHandler(FlashTradeHSStockView view) {
		this.view = view;
	}

	@Override
	public void onImeAction(int keyCode, View input) {
		Button order = FlashTradeHSStockView.getOrderButton(view);
		if (keyCode == HexinKeyboard.KEY_ACTION && input == FlashTradeHSStockView.getPriceEdit(view)
				&& order.isClickable()) {
			order.performClick();
		}
	}
}
