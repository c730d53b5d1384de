/*
 * Keeps the order-amount hint in step with the quantity field. After each quantity edit it
 * multiplies the price field by the quantity and shows the formatted product, or hides the hint
 * when either field is empty. It also stores the quantity on the page as the pending quantity.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;
import com.evtanix.util.HexinUtils;

public class AmountTextWatcher3 implements TextWatcher {
    final RZRQBuyOrSellPage page;

    public AmountTextWatcher3(RZRQBuyOrSellPage page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String quantityText = s.toString();
        // The price is read from the page's price field at this moment, so only a quantity edit
        // refreshes the hint here.
        String priceText = RZRQBuyOrSellPage.getPriceEdit(page).getText().toString();
        if (quantityText == null || "".equals(quantityText) || priceText == null || "".equals(priceText)) {
            RZRQBuyOrSellPage.getHintView(page).setVisibility(View.INVISIBLE);
        } else {
            try {
                // For example, price "10.5" and quantity "200" give 2100.0, which the page's price
                // format turns into the hint text.
                double parsedAmount = Double.parseDouble(priceText) * Long.parseLong(quantityText);
                RZRQBuyOrSellPage.getHintView(page).setText("\uffe5" + RZRQBuyOrSellPage.getPriceFormat(page).format(parsedAmount));
                if (RZRQBuyOrSellPage.getHintView(page).getVisibility() == View.INVISIBLE) {
                    RZRQBuyOrSellPage.getHintView(page).setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // This runs whether or not the hint was updated; any non-digit text stores 0.
        if (HexinUtils.isDigital(quantityText)) {
            RZRQBuyOrSellPage.setPendingQuantity(page, Long.valueOf(quantityText).longValue());
        } else {
            RZRQBuyOrSellPage.setPendingQuantity(page, 0L);
        }
    }
}
