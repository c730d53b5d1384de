package unnamed;

import android.text.TextWatcher;

/**
 * Base of the price and quantity watchers of the quick-order views: they act once the text has
 * changed.
 */
public abstract class QuickOrderTextWatcher implements TextWatcher {

	/**
	 * True for a price above 0 and a whole quantity above 0.
	 */
	static boolean isOrderReady(String price, String quantity) {
		if (price == null || quantity == null) {
			return false;
		}
		try {
			return Double.parseDouble(price) > 0 && Long.parseLong(quantity) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
