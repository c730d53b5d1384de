package unnamed;

import android.text.TextWatcher;

import java.util.HashMap;
import java.util.Locale;

import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;

/**
 * Base of the price and quantity watchers of the quick-order views: they act once the text has
 * changed, enabling the order button and showing what the order comes to.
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

	/**
	 * Enables the view's order button while price and quantity are set and shows on its amount
	 * button what they come to (price x quantity; hidden while either is missing).
	 */
	static void update(FlashOrderBaseView view, String price, String quantity) {
		boolean ready = isOrderReady(price, quantity);
		view.changeOrderBtnVisible(ready);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("trademoney", ready
				? String.format(Locale.US, "%.2f", Double.parseDouble(price) * Long.parseLong(quantity)) : "");
		view.setViewData(data);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
