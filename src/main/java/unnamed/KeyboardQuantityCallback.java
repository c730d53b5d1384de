package unnamed;

import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.flashorder.FlashTradeUSStockView;

/**
 * On the quantity keyboard, a position key fills in that share of the maximum quantity and the
 * action key places the quick order once the order button is enabled.
 */
public class KeyboardQuantityCallback extends ImeActionListener {
	final FlashTradeUSStockView view;

	public KeyboardQuantityCallback(FlashTradeUSStockView view) {
		this.view = view;
	}

	@Override
	public void onImeActionWithData(int keyCode, View input, int[] keyCodes) {
		if (input == FlashTradeUSStockView.getQuantityInput(view)) {
			FlashTradeUSStockView.reportInputKey(view, keyCode);
			FlashTradeUSStockView.getPresenter(view).applyPosition(
					FlashTradeUSStockView.getMaxQuantity(view) + "", NumberKeyboardCallback.positionOf(keyCode));
		}
	}

	@Override
	public void onImeAction(int keyCode, View input) {
		Button order = FlashTradeUSStockView.getOrderBtn(view);
		if (keyCode == HexinKeyboard.KEY_ACTION && input == FlashTradeUSStockView.getQuantityInput(view)
				&& order.isClickable()) {
			order.performClick();
		}
	}
}
