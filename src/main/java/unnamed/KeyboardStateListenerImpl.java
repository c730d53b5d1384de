package unnamed;

import android.view.View;

import com.evtanix.android.weituo.flashorder.FlashTradeHSStockView;

/**
 * Keeps the keyboard-showing flag of the HS quick-order view up to date.
 */
public class KeyboardStateListenerImpl implements FocusChangeListener {
	final FlashTradeHSStockView view;

	public KeyboardStateListenerImpl(FlashTradeHSStockView view) {
		this.view = view;
	}

	@Override
	public void onKeyboardShow(int keyboardType, View input) {
		FlashTradeHSStockView.setKeyboardShowing(view, true);
	}

	@Override
	public void onKeyboardHide(int keyboardType, View input) {
		FlashTradeHSStockView.setKeyboardShowing(view, false);
	}
}
