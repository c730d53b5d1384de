package unnamed;

import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.flashorder.FlashTradeHKStockView;

/**
 * On the quantity keyboard, a position key fills in that share of the available quantity and the
 * action key places the quick order once the order button is enabled.
 */
public class NumberKeyboardCallback extends ImeActionListener {
	/**
	 * Position codes of the presenter for the keys -60000 (full), -60001 (1/2), -60002 (1/3),
	 * -60003 (1/4) and -60004 (2/3).
	 */
	private static final int[] POSITIONS = { 3, 4, 5, 7, 6 };

	final FlashTradeHKStockView view;

	public NumberKeyboardCallback(FlashTradeHKStockView view) {
		this.view = view;
	}

	static int positionOf(int keyCode) {
		return POSITIONS[HexinKeyboard.KEY_POSITION_FULL - keyCode];
	}

	@Override
	public void onImeActionWithData(int keyCode, View input, int[] keyCodes) {
		if (input == FlashTradeHKStockView.getNumberInput(view)) {
			FlashTradeHKStockView.reportInputAction(view, keyCode);
			FlashTradeHKStockView.getTradeController(view).applyPosition(
					FlashTradeHKStockView.getAvailableQuantity(view) + "", positionOf(keyCode));
		}
	}

	@Override
	public void onImeAction(int keyCode, View input) {
		Button order = FlashTradeHKStockView.getOrderButton(view);
		if (keyCode == HexinKeyboard.KEY_ACTION && input == FlashTradeHKStockView.getNumberInput(view)
				&& order.isClickable()) {
			order.performClick();
		}
	}
}
