/*
 * Forwards keyboard show and hide events to the quick-order view it was built for. Each
 * constructor sets exactly one of the two view fields, and setShowing uses the HK view when it is
 * set, otherwise the US view.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.flashorder.FlashTradeHKStockView;
import com.evtanix.android.weituo.flashorder.FlashTradeUSStockView;

/**
 * Keeps the keyboard-showing flag of a HK or US quick-order view up to date.
 */
public class KeyboardListenerImpl implements FocusChangeListener {
	final FlashTradeHKStockView hkView;
	final FlashTradeUSStockView usView;

	public KeyboardListenerImpl(FlashTradeHKStockView view) {
		this.hkView = view;
		this.usView = null;
	}

	public KeyboardListenerImpl(FlashTradeUSStockView view) {
		this.hkView = null;
		this.usView = view;
	}

	@Override
	public void onKeyboardShow(int keyboardType, View view) {
		// The keyboard type and view are ignored; any keyboard showing counts.
		setShowing(true);
	}

	@Override
	public void onKeyboardHide(int keyboardType, View view) {
		setShowing(false);
	}

	private void setShowing(boolean showing) {
		if (hkView != null) {
			FlashTradeHKStockView.setKeyboardShowing(hkView, showing);
		} else {
			FlashTradeUSStockView.setKeyboardShowing(usView, showing);
		}
	}
}
