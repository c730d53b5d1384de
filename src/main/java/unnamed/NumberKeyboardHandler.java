package unnamed;

import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.flashorder.FlashTradeHSStockView;

/**
 * On the quantity keyboard, a position key fills in that share of the maximum quantity and the
 * action key places the quick order once the order button is enabled.
 */
public class NumberKeyboardHandler extends ImeActionListener {
	final FlashTradeHSStockView view;

	public NumberKeyboardHandler(FlashTradeHSStockView view) {
		this.view = view;
	}

	@Override
	public void onImeActionWithData(int keyCode, View input, int[] keyCodes) {
		if (input == FlashTradeHSStockView.getNumberEdit(view)) {
			FlashTradeHSStockView.trackViewInputCode(view, keyCode);
			FlashTradeHSStockView.getPresenter(view).applyPosition(
					FlashTradeHSStockView.getMaxQuantity(view) + "", NumberKeyboardCallback.positionOf(keyCode));
		}
	}

	@Override
	public void onImeAction(int keyCode, View input) {
		Button order = FlashTradeHSStockView.getOrderButton(view);
		if (keyCode == HexinKeyboard.KEY_ACTION && input == FlashTradeHSStockView.getNumberEdit(view)
				&& order.isClickable()) {
			order.performClick();
		}
	}
}
