/*
 * Keeps an amount entry consistent with the selected option. After each edit it caps the amount at
 * the available quantity and shows amount × price × multiplier in a total view. Only
 * afterTextChanged does any work. Price, multiplier and available amount are read from the
 * StockOptionXQ on every call.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;

public class AmountTextWatcher2 implements TextWatcher {
    final StockOptionXQ view;
    
    public AmountTextWatcher2(StockOptionXQ stockOptionXQ) {
		view = stockOptionXQ;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
		// With no option info nothing is touched, so the total keeps whatever it showed before.
		if (view.getOptionInfo(view) != null) {
		    String amountText = editable.toString();
		    String price = view.getOptionInfo(view).getPrice();
		    String multiplier = view.getOptionInfo(view).getMultiplier();
		    // Any missing input blanks the total and hides it, instead of showing a partial
		    // figure.
		    if (amountText == null || "".equals(amountText) || price == null || "".equals(price) || 
		    		multiplier == null || "".equals(multiplier)) {
		    	view.getTotalView(view).setText("");
		    	view.getTotalView(view).setVisibility(View.INVISIBLE);
		    } else {
				try {
				    // A null available amount counts as 0, so any positive entry is capped to "0".
				    int availableAmount = view.getAvailableAmount(view) != null ? Integer.parseInt(view.getAvailableAmount(view)) : 0;
				    int amount = Integer.parseInt(amountText);
				    // Example: with available "5", typing "8" sets the field to "5" and moves the
				    // cursor to its end; the total is left as it was.
				    if (amount > availableAmount) {
				    	// 超过可用数量，显示最大量
				    	view.getAmountEdit(view).setText(new StringBuilder().append(availableAmount).toString());
				    	Selection.setSelection(view.getAmountEdit(view).getText(), view.getAmountEdit(view).length());
				    } else {
						double unitPrice = Double.parseDouble(price);
						// Example: amount 3, price "0.25" and multiplier "10000" give 7500.0,
						// shown as "7500.0". A non-integer amount or multiplier throws
						// NumberFormatException, which is only logged and leaves the total
						// unchanged.
						double total = amount * unitPrice * Integer.parseInt(multiplier);
						view.getTotalView(view).setVisibility(View.VISIBLE);
						view.getTotalView(view).setText(new StringBuilder().append(total).toString());
				    }
				} catch (NumberFormatException e) {
				    e.printStackTrace();
				}
		    }
		}
    }
}
